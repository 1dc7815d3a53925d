/*
 * Contract that every schedulable task meets: identity through key, tag and type, ordering through
 * priority, and a lifecycle of execute, perform, finish and release.
 */
package app.dispatch.task;

import android.util.Pair;

import app.dispatch.listener.TaskListener;
import app.net.entry.CacheEntry;

/**
 * 任务接口
 *
 */


public interface Task {

    String getKey();

    public void execute();

    Pair<Boolean, String> checkPrerequisite();

    void attachInterceptor(TaskListener listener, Pair<Boolean, String> interceptor);

    public String getParams();

    public void cancel();

    public String getDescription();

    /**
     * Zero means the scheduler accepts the task without checking for a duplicate with the same
     * tag.
     */
    public int getType();

    public void perform(TaskListener listener);

    public TaskListener getListener();

    /**
     * Higher values are dispatched first once the waiting list is sorted.
     */
    int getPriority();

    CacheEntry getRequest();

    void release();

    String getTag();

    public boolean isMainThread();

    /**
     * The implementations shown hand themselves back to the scheduler here, which frees a running
     * slot.
     */
    void finish();
}
