package app.recorder.ui.listener;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

import ui.music.player.RecordPresenter;
import engine.media.process.CameraRecorder;

public class RecordCancelListener implements DialogInterface.OnClickListener {

    public final VideoRecordFragment fragment;

    public RecordCancelListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Order: cancel the selected item, drop the mask and face state, reset the tip controller,
        // then reselect from faceSource with null.
        if (fragment.faceModule.presenter.selectedItem.isPresent()) {
            fragment.faceModule.presenter.selectedItem.get().cancel();
        }
        RecordPresenter presenter = fragment.recordPresenter;
        presenter.maskModel = null;
        ((CameraRecorder.RecordCallback) ((CameraRecorder) presenter.recorder).recordCallback).reset();
        fragment.currentFace = null;
        fragment.currentFaceGroup = null;
        if (fragment.faceTipController != null) {
            // additionalInfo is cleared under the controller's lock, so threads locking the
            // controller see the cleared value.
            synchronized (fragment.faceTipController) {
                fragment.faceTipController.additionalInfo = null;
            }
            fragment.faceTipController.reset();
            fragment.faceTipController.scheduleTipUpdate();
        }
        fragment.selectFace(fragment.faceSource, 2, null);
        // The tip controller is reset both before and after selectFace.
        if (fragment.faceTipController != null) {
            fragment.faceTipController.reset();
        }
        dialog.dismiss();
    }
}
