/*
 * Observes the upload result string. It cancels the loading dialog that the save click stored on
 * the fragment, then passes the string to the fragment's handleScheme.
 */
package app.camera;

import android.app.Dialog;

import com.normelix.yo.camera.AvatarCameraFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class UploadResultCallback implements Observer<String> {
    public final AvatarCameraFragment owner;

    public UploadResultCallback(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void onChanged(String obj) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        String str = obj;
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        Dialog dialog = avatarCameraFragment.loadingDialog;
        // When no dialog is stored, only handleScheme runs.
        if (dialog != null) {
            dialog.cancel();
        }
        avatarCameraFragment.handleScheme(str);
    }
}
