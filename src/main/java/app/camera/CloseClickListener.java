/*
 * Click handler for the avatar camera's close control. It reports the click to VdsAgent and then
 * finishes the hosting activity.
 */
package app.camera;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.AvatarCameraFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final AvatarCameraFragment owner;

    public CloseClickListener(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void onClick(View view) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        // getActivity() returns null once the fragment is detached. In that case the click does
        // nothing beyond the VdsAgent report.
        Activity activity = avatarCameraFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
