/*
 * Task that, when performed, sends the open_mk_url event with no payload through the config store.
 * It shares the request accessors and scheduler hooks of the other task types and does not ask for
 * the main thread.
 */
package app.dispatch.task;

import android.util.Pair;

import com.galravan.mdlog.MDLog;

import app.dispatch.listener.TaskListener;
import app.dispatch.scheduler.TaskScheduler;
import app.fep.ConfigStore;
import app.net.entry.CacheEntry;
import app.util.CoroutineUtils;

public final class WebConfigOpenUrlTask implements Task{

    /**
     * Only its name, url, code and priority are read; perform does not touch it.
     */
    public final CacheEntry request;

    public WebConfigOpenUrlTask(CacheEntry mkBaseTaskRequest) {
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
        // Calls finishTask, which releases this task and triggers the next dispatch.
        TaskScheduler.INSTANCE.finishTask(this);
    }

    @Override
    public CacheEntry getRequest() {
        return request;
    }

    public final String getDescription() {
        getRequest();
        return null;
    }

    public final int getType() {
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
        MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByWebConfigOpenUrl");
        // Passes null as the event data; neither the task's request nor the listener is used here.
        ConfigStore.getInstance().sendEvent("open_mk_url", null);
    }
}
