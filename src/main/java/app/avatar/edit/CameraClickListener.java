/*
 * Handles the camera button of the avatar edit screen. When the activity's reShoot flag is set, it
 * starts AvatarCameraActivity with extras for the scene, the optional goto JSON and three boolean
 * switches, and then sets the activity's needsReload flag. Otherwise it only posts a toast: the
 * activity's reShootToast text if that is not empty, else a fixed fallback message.
 */
package app.avatar.edit;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.AvatarCameraActivity;
import com.normelix.yo.ui.profile.avatar.AvatarEditeActivity;

import app.tools.cache.CacheUtil;
import app.toast.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CameraClickListener implements View.OnClickListener {
    public final AvatarEditeActivity activity;

    @Override
    public final void onClick(View view) {
        AvatarEditeActivity avatarEditeActivity = this.activity;
        int i = AvatarEditeActivity.DEFAULT_POSITION;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(avatarEditeActivity, "this$0");
        // reShoot is read from the activity at click time, so the same listener switches between
        // launching and refusing as that field changes.
        if (avatarEditeActivity.reShoot) {
            String str = avatarEditeActivity.gotoLuaPageJson;
            Boolean valueOf = Boolean.valueOf(true);
            Boolean valueOf2 = Boolean.valueOf(false);
            Intrinsics.checkNotNullParameter(avatarEditeActivity, "context");
            Intent intent = new Intent(avatarEditeActivity, AvatarCameraActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed only when starting from a non-activity context.
            if ((Object) avatarEditeActivity instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // The goto JSON is optional; a null value simply leaves the param_goto extra out of
            // the intent.
            if (str != null) {
                intent.putExtra("param_goto", str);
            }
            intent.putExtra("param_scene", "yo_update_avatar");
            if (valueOf != null) {
                intent.putExtra("param_close", valueOf.booleanValue());
            }
            if (valueOf2 != null) {
                intent.putExtra("param_jump", valueOf2.booleanValue());
            }
            if (valueOf2 != null) {
                intent.putExtra("param_close_self", valueOf2.booleanValue());
            }
            avatarEditeActivity.startActivity(intent);
            // needsReload is set right after the launch call, before the camera screen comes up,
            // because startActivity only queues the launch.
            avatarEditeActivity.needsReload = true;
        } else if (CacheUtil.isNotEmpty(avatarEditeActivity.reShootToast)) {
            ToastHelper.postText(avatarEditeActivity.reShootToast, 0);
        } else {
            ToastHelper.postText("7天内只能重拍一次哦", 0);
        }
    }

    public CameraClickListener(AvatarEditeActivity activity) {
        this.activity = activity;
    }
}
