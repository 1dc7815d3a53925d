/*
 * Process-wide holder for the two log schedulers. getInstance lazily creates the single manager,
 * each scheduler getter builds its scheduler on first use and returns that same object afterwards,
 * and checkInitialized lets callers fail fast before init has run.
 */
package app.filelog;

import app.filelog.exception.LogStateException;

/**
 * 日志管理
 */

public class LogManager {

    public static LogManager instance;

    public LogScheduler fileScheduler;
    public LogScheduler realtimeScheduler;

    /**
     * Log Manager 单实例对象
     *
     * @return LogManager单实例字段
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检测是否初始化
     *
     */
    public final void checkInitialized() {
        // Reads the init flag under the MULogGlobals class lock and throws LogStateException when
        // init has not completed.
        boolean initialized;
        synchronized (MULogGlobals.class) {
            initialized = MULogGlobals.initialized;
        }
        if (!initialized) {
            throw new LogStateException("mulog has not been init yet");
        }
    }

    public final LogScheduler getFileScheduler() {
        if (fileScheduler == null) {
            fileScheduler = new ForceUploadScheduler();
        }
        return fileScheduler;
    }

    public final LogScheduler getRealtimeScheduler() {
        if (realtimeScheduler == null) {
            realtimeScheduler = new RealtimeScheduler();
        }
        return realtimeScheduler;
    }
}
