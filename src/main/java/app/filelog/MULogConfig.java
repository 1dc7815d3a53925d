/*
 * Options passed once to MULogFacade.init, which copies them into MULogGlobals; the businesses
 * listed here become the only names getBusiness accepts.
 */
package app.filelog;

import java.util.ArrayList;
import java.util.List;

/**
 * MULog配置类
 */

public class MULogConfig {

    /**
     * 是否打开调试日志, 默认false
     */
    public boolean debug = false;

    /**
     * 业务方Key
     */
    public String appId = null;

    /**
     * 业务方密钥
     */
    public String secret = null;

    /**
     * 应用版本
     */
    public String appVersion = null;

    public CommonInfoProvider commonInfoProvider;

    /**
     * Stored as MULogGlobals.strategy; the lifecycle tracker and the realtime task require it to
     * be non-null.
     */
    public StrategyConfig uploadStrategy;

    /**
     * 文件日志配置
     */
    public FileConfig fileStrategy;

    /**
     * 自定义的上传工具实例
     */
    public LogUploader uploader;

    /**
     * 业务方列表
     */
    public List<LogBusiness> businesses = new ArrayList<>();


    /**
     * 文件上传配置接口
     */
    public interface UploadConfig {

        boolean isRealtimeEnabled();

        int getUploadClockTimeSeconds();

    }

    public interface StrategyConfig extends UploadConfig {
    }

    /**
     * Drives mmfile setup in init: isRealtimeEnabled decides whether mmfile is installed, and
     * getLogDir, deleteAfterUploaded and getUploadClockTimeSeconds feed its write and upload
     * configs.
     */
    public static abstract class FileConfig implements UploadConfig {

        public abstract String getLogDir();

        public boolean deleteAfterUploaded;

        public FileConfig(boolean deleteAfterUploaded) {
            this.deleteAfterUploaded = deleteAfterUploaded;
        }

    }

}
