/*
 * Callback contract through which a task reports its start, a text message or a failure.
 */
package app.dispatch.listener;

import app.dispatch.task.Task;

public interface TaskListener {
    public void onMessage(Task task, String str);
    public void onError(Task task, Throwable th);
    public void onStart(Task task);
}
