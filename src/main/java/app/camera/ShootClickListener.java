/*
 * Click handler on the shoot camera screen. It reports the click to VdsAgent, then calls the
 * fragment's toggleTorch; the listener itself holds no torch state.
 */
package app.camera;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.ShootCameraFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ShootClickListener implements View.OnClickListener {
    public final ShootCameraFragment owner;

    public ShootClickListener(ShootCameraFragment shootCameraFragment) {
        this.owner = shootCameraFragment;
    }

    @Override
    public final void onClick(View view) {
        ShootCameraFragment shootCameraFragment = this.owner;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(shootCameraFragment, "this$0");
        shootCameraFragment.toggleTorch();
    }
}
