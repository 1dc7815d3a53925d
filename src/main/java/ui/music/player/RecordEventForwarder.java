/*
 * Passes the finish callback on to the presenter's current view as onFinished, reading
 * presenter.view when the callback fires and doing nothing when it is null.
 */
package ui.music.player;

import app.callback.Callback;
import app.recorder.ui.listener.RecordViewCallback;

public class RecordEventForwarder implements Callback {
    public final RecordPresenter presenter;

    public RecordEventForwarder(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish() {
        RecordViewCallback view = presenter.view;
        if (view != null) {
            view.onFinished();
        }
    }
}
