/*
 * Holds a task's name, URL, code and priority, which defaults to 500, plus a weak reference to its
 * listener.
 */
package app.net.entry;

import app.dispatch.listener.TaskListener;

import java.lang.ref.WeakReference;

public class CacheEntry {

    public int priority = 500;

    public String name;

    public String url;

    public int code;

    /**
     * 持有监听器的弱引用
     */
    public WeakReference<TaskListener> owner;

    /**
     * 以弱引用持有监听器，传入 null 时清除已有的引用
     *
     * @param listener 监听器
     */
    public final void setOwner(final TaskListener listener) {
        // Passing null clears and drops any existing reference; a non-null listener replaces it,
        // and this entry does not keep that listener alive.
        if (this.owner != null && listener == null) {
            if (this.owner != null) {
                this.owner.clear();
            }
            this.owner = null;
        }
        if (listener != null) {
            this.owner = new WeakReference<>(listener);
        }
    }
}
