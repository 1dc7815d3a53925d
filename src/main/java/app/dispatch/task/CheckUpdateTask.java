/*
 * Task that checks a cached entry for updates by name and parameters and, when the parameters are
 * meaningful, passes a successful response on to the config store. The scheduler runs it through
 * execute, and perform starts the cache check. The task then hands itself back to the scheduler
 * with finish, either at once or from the check's callback, which frees its running slot.
 */
package app.dispatch.task;

import android.util.Pair;

import com.galravan.mdlog.MDLog;

import app.cache.task.CacheStore;
import app.dispatch.listener.TaskListener;
import app.dispatch.scheduler.TaskScheduler;
import app.fep.ConfigStore;
import app.net.entry.CacheEntry;
import app.util.CoroutineUtils;
import app.webview.callback.WeakCallback;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class CheckUpdateTask implements Task{
    /**
     * Carries the name, params, type code and priority that every accessor reads; DispatchRouter
     * fills it with code 2 and priority 500.
     */
    public final CacheEntry request;

    public CheckUpdateTask(CacheEntry mkBaseTaskRequest) {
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
        // Cancelling only clears the request owner; the task stays in whichever scheduler list
        // holds it.
        getRequest().setOwner(null);
    }

    public final void finish(){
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
        // Nonzero codes make the scheduler deduplicate this task by tag.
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
        // Unlike the other two task types here, this one asks to run on the main thread.
        return true;
    }

    public void perform(final TaskListener listener) {
        final String name = getRequest().name;
        MDLog.i("MKTaskExecutor", "开始执行任务MKTaskByCheckUpdate="+name);
        CacheStore cacheStore = CacheStore.getInstance();
        String params = getParams();
        WeakCallback<Object> callback;
        // Null, blank or "0" params mean there is nothing to check. With params "abc" a callback
        // is built; with "0" or "  " the task finishes before the check starts.
        if (params != null && !StringsKt.isBlank(params) && !"0".equals(getParams())) {
            callback = new WeakCallback<Object>(new Object()) {
                @Override
                public void onSuccess(JSONObject response) {
                    // The name is captured before the callback is built, while params are read
                    // again when the response arrives.
                    ConfigStore.handleUpdateResult(name, response, CheckUpdateTask.this.getParams());
                    // Both callback paths must finish the task, because the running slot stays
                    // taken until one of them fires.
                    CheckUpdateTask.this.finish();
                }

                @Override
                public void onFailure(String errorMessage) {
                    CheckUpdateTask.this.finish();
                }
            };
        } else {
            // nothing to check, the task ends right away
            finish();
            callback = null;
        }
        // The check is still made with a null callback when params are empty, and this task then
        // observes no result.
        cacheStore.checkUpdate(params, name, callback);
    }
}
