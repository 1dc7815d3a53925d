/*
 * Declares one no-argument callback method, onFinish.
 */
package app.callback;

public interface Callback {
    void onFinish();
}
