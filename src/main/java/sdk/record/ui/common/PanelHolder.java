package sdk.record.ui.common;

import android.view.View;
import android.view.ViewStub;

import java.util.Set;

/**
 * Holds a panel that lives in a ViewStub until it is first wanted: getView inflates it, and the
 * listeners hear of the inflation (whoever inflates the stub) to wire the panel up.
 */
public class PanelHolder<T extends View> {
    public final ViewStub stub;
    public View view;
    public Set<PanelInflatedListener> listeners;

    public interface PanelInflatedListener {
        void onInflated(View view);
    }

    public PanelHolder(ViewStub stub) {
        this.stub = stub;
        stub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub s, View inflated) {
                view = inflated;
                if (listeners != null) {
                    for (PanelInflatedListener listener : listeners) {
                        listener.onInflated(inflated);
                    }
                }
            }
        });
    }

    public boolean isInflated() {
        return view != null;
    }

    @SuppressWarnings("unchecked")
    public T getView() {
        if (view == null) {
            stub.inflate();
        }
        return (T) view;
    }
}
