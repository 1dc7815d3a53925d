/*
 * Dialog button handler in the recorder that removes the current face mask. It clears any pending
 * face selection, the presenter's mask model and the recorder's mask, the fragment's face fields,
 * and the tip controller state. It then deselects the face in the panel and dismisses the dialog.
 */
package app.recorder.ui.listener;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

import app.proto.CancellableTask;
import face.picker.FaceSelectionPresenter;
import ui.music.player.RecordPresenter;

public class RecordCancelListener implements DialogInterface.OnClickListener {

    public final VideoRecordFragment fragment;

    public RecordCancelListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // Order: cancel the pending pick (its late pack or mask then only refreshes its item), drop
        // the mask and face state, reset the tip controller, then select no face in the panel.
        FaceSelectionPresenter facePresenter = fragment.faceModule.presenter;
        // Both callbacks' lastFace are cleared only when the face callback still holds one.
        if (facePresenter.faceCallback.lastFace != null) {
            facePresenter.faceCallback.lastFace = facePresenter.maskCallback.lastFace = null;
        }
        RecordPresenter presenter = fragment.recordPresenter;
        presenter.maskModel = null;
        ((CancellableTask) presenter.recorder).clearMask();
        fragment.currentFace = null;
        fragment.currentFaceGroup = null;
        if (fragment.faceTipController != null) {
            // additionalInfo is cleared while holding the controller's own monitor.
            synchronized (fragment.faceTipController) {
                fragment.faceTipController.additionalInfo = null;
            }
            fragment.faceTipController.reset();
            fragment.faceTipController.scheduleTipUpdate();
        }
        fragment.facePanel.selectFace(null, false);
        // The controller is reset a second time after the panel has deselected the face.
        if (fragment.faceTipController != null) {
            fragment.faceTipController.reset();
        }
        dialog.dismiss();
    }
}
