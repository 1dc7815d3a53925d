/*
 * Observes camera events for the avatar camera fragment. Every event first cancels the fragment's
 * loading dialog, if one is stored. Event codes 1 and 4 then restart the camera by stopping and
 * starting the fragment's camera helper.
 */
package app.camera;

import android.app.Dialog;

import com.normelix.yo.camera.AvatarCameraFragment;
import com.talvetra.camera.YoRecordCameraHelper;

import camera.event.CameraEvent;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class CameraStateCallback implements Observer<CameraEvent> {
    public final AvatarCameraFragment owner;

    public CameraStateCallback(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void onChanged(CameraEvent event) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        CameraEvent cameraEvent = event;
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        Dialog dialog = avatarCameraFragment.loadingDialog;
        // The dialog is cancelled for every event code, not only the codes that restart the
        // camera.
        if (dialog != null) {
            dialog.cancel();
        }
        int code = cameraEvent.getCode();
        // Any code other than 1 or 4 only closes the dialog. With no helper, the handler returns
        // after the dialog is already closed.
        if (code == 1) {
            YoRecordCameraHelper cameraHelper = avatarCameraFragment.cameraHelper;
            if (cameraHelper == null) {
                return;
            }
            // Stop runs before start, so each restart begins from a stopped camera.
            cameraHelper.stopCamera();
            cameraHelper.startCamera();
        } else if (code == 4) {
            YoRecordCameraHelper cameraHelper = avatarCameraFragment.cameraHelper;
            if (cameraHelper == null) {
                return;
            }
            cameraHelper.stopCamera();
            cameraHelper.startCamera();
        }
    }
}
