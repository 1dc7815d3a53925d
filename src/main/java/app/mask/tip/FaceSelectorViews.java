/*
 * Shared state for the face selector: its presenter, the listener its click handlers read, and tip
 * views.
 */
package app.mask.tip;

import android.view.View;
import android.view.ViewStub;

import face.picker.FaceSelectionPresenter;

public class FaceSelectorViews {
    public interface Listener {
    }

    public FaceSelectionPresenter presenter;
    public Listener listener;

    public ViewStub tipStub;
    public View tipView;
}
