/*
 * Click handler for the avatar screen's skip control. After the VdsAgent report, it sends the
 * login_image_click_skip event to GrowingIO, then passes the fragment's stored gotoPage to
 * handleScheme. handleScheme is the same call an upload result reaches, but here it gets the
 * stored page.
 */
package app.camera;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.normelix.yo.camera.AvatarCameraFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SkipClickListener implements View.OnClickListener {
    public final AvatarCameraFragment owner;

    public SkipClickListener(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void onClick(View view) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        AbstractGrowingIO.getInstance().track("login_image_click_skip");
        avatarCameraFragment.handleScheme(avatarCameraFragment.gotoPage);
    }
}
