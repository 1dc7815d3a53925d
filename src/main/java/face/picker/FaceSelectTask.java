/*
 * Selects a stored face in the panel when run from EventBus after inflation; it calls getView()
 * directly, so the panel must already exist.
 */
package face.picker;

import com.mm.recorduisdk.bean.MomentFace;

/**
 * Selects the given face item in the panel.
 */
public class FaceSelectTask implements Runnable{

    public final FaceSelectionPresenter presenter;
    public final MomentFace face;

    public FaceSelectTask(FaceSelectionPresenter presenter, MomentFace face) {
        this.presenter = presenter;
        this.face = face;
    }

    @Override
    public void run() {
        presenter.panelHolder.getView().setSelectedItem(face);
    }
}
