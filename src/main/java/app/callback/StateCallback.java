/*
 * Reports a changed boolean enabled state.
 */
package app.callback;

public interface StateCallback {

    void onStateChanged(boolean enabled);
}
