package sdk.record.ui.common.presenter;

/**
 * A presenter over its view; once stopped, results that arrive later are dropped.
 */
public abstract class BasePresenter<V> {
    public final V view;
    public boolean stopped;

    public BasePresenter(V view) {
        this.view = view;
    }
}
