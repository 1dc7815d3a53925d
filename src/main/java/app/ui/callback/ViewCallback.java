package app.ui.callback;

/**
 * A callback bound to a view.
 */
public interface ViewCallback {
}
