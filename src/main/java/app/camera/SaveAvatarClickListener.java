/*
 * Handles the avatar save control. If the camera is not ready, it asks for camera permission
 * again. Otherwise it shows a loading dialog and stores it on the fragment, where the camera-event
 * and upload-result observers cancel it. It then records into two fixed cache files, and the
 * result goes to a PicturePredictCallback that carries the view model, goto page and scene name.
 */
package app.camera;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.AvatarCameraFragment;
import com.normelix.yo.view.LoadingDialog;
import com.talvetra.camera.YoRecordCameraHelper;

import camera.avatar.AvatarCameraViewModel;
import camera.avatar.PicturePredictCallback;

import app.ixlato.util.LuaUtils;

import java.io.File;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SaveAvatarClickListener implements View.OnClickListener {
    public final AvatarCameraFragment owner;

    public SaveAvatarClickListener(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void onClick(View view) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        if (avatarCameraFragment.cameraReady) {
            Activity activity = avatarCameraFragment.getActivity();
            if (activity != null) {
                // A finishing activity ends the click, with no dialog and no recording.
                if (activity.isFinishing()) {
                    return;
                }
                LoadingDialog loadingDialog = new LoadingDialog(activity, "正在生成中...", true);
                loadingDialog.show();
                VdsAgent.showDialog(loadingDialog);
                // Stored so that a later camera event or upload result can cancel this dialog.
                avatarCameraFragment.loadingDialog = loadingDialog;
            }
            AvatarCameraViewModel vm = avatarCameraFragment.getViewModel();
            YoRecordCameraHelper yoRecordCameraHelper = avatarCameraFragment.cameraHelper;
            String gotoPage = avatarCameraFragment.gotoPage;
            String sceneName = avatarCameraFragment.sceneName;
            // A null view model throws here, before any file is prepared.
            Objects.requireNonNull(vm);
            // The same two file names are used on every save, so repeated saves target the same
            // cache files.
            File originFile = LuaUtils.getExternalCacheFile("user_avatar_origin.jpg");
            File avatarFile = LuaUtils.getExternalCacheFile("user_avatar.jpg");
            if (yoRecordCameraHelper != null) {
                // The callback captures gotoPage and sceneName as they are at the time of the
                // click.
                yoRecordCameraHelper.recordVideo(originFile, avatarFile, new PicturePredictCallback(vm, gotoPage, sceneName));
                return;
            }
            return;
        }
        // Before the camera is ready, a tap re-runs the permission request instead of saving.
        avatarCameraFragment.requestCameraPermission();
    }
}
