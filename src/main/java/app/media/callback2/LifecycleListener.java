/*
 * Listener with three no-argument hooks, for start, completion and error.
 */
package app.media.callback2;

public interface LifecycleListener {

    void onStart();
    void onComplete();
    void onError();
}
