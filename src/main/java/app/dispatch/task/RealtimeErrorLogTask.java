/*
 * Task that flushes a pending log entry from the scheduler's worker context instead of on the
 * caller's thread. DispatchRouter builds it around a DataEntry that holds the log entry, with type
 * 0 and priority 100, and the scheduler runs it through execute.
 */
package app.dispatch.task;

import android.util.Pair;

import com.galravan.mdlog.MDLog;

import app.dispatch.listener.TaskListener;
import app.dispatch.scheduler.TaskScheduler;
import app.filelog.LogEntry;
import app.net.entry.CacheEntry;
import app.net.entry.DataEntry;
import app.util.CoroutineUtils;

public final class RealtimeErrorLogTask implements Task{

    /**
     * Declared as DataEntry so perform can reach its log data; getRequest hands the same object
     * out as a CacheEntry.
     */
    public final DataEntry request;

    public RealtimeErrorLogTask(DataEntry mkBaseTaskRequest) {
        this.request = mkBaseTaskRequest;
    }

    @Override
    public String getKey() {
        return getRequest().name;
    }

    public final void execute() {
        CoroutineUtils.executeTask(this);
    }

    public final Pair<Boolean, String> checkPrerequisite() {
        return CoroutineUtils.defaultPrerequisite();
    }

    public final void attachInterceptor(TaskListener listener, Pair<Boolean, String> interceptor) {
        CoroutineUtils.attachInterceptor(this, listener, interceptor);
    }

    public final String getParams() {
        return getRequest().url;
    }

    public final TaskListener getListener() {
        return CoroutineUtils.getTaskListener(this);
    }

    public final void cancel() {
        getRequest().setOwner(null);
    }

    public final void finish(){
        TaskScheduler.INSTANCE.finishTask(this);
    }

    @Override
    public CacheEntry getRequest() {
        // A DataEntry is returned where a CacheEntry is expected, so getKey, getParams, getType
        // and getPriority read the CacheEntry fields it inherits.
        return request;
    }

    public final String getDescription() {
        getRequest();
        return null;
    }

    public final int getType() {
        // DispatchRouter sets this to 0, so the scheduler never rejects these tasks as duplicates.
        return getRequest().code;
    }

    public final int getPriority() {
        return getRequest().priority;
    }

    @Override
    public void release() {
    }

    public final String getTag() {
        return CoroutineUtils.getTaskTag(this);
    }

    public final boolean isMainThread() {
        return false;
    }

    public void perform(TaskListener listener) {
        MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByRealtimeErrorLog");
        LogEntry mkFlushLogsRequest;
        // A request without log data runs as a no-op.
        if ((mkFlushLogsRequest = request.data) != null) {
            mkFlushLogsRequest.flush();
        }
    }
}
