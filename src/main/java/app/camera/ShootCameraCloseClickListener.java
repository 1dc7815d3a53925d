/*
 * Click handler that closes the camera screen by finishing the fragment's host activity. If the
 * fragment has no activity, for example when it is detached, the click does nothing.
 */
package app.camera;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.ShootCameraFragment;

public final class ShootCameraCloseClickListener implements View.OnClickListener {
    public final ShootCameraFragment fragment;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public ShootCameraCloseClickListener(ShootCameraFragment shootCameraFragment) {
        this.fragment = shootCameraFragment;
    }
}
