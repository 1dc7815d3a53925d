package app.camera;

import com.normelix.yo.camera.ShootCameraFragment;

import app.core.util.CoreUtil;
import app.upload.PreviewTracker;
import camera.avatar.ImagePaths;

import androidx.lifecycle.Observer;

/**
 * Opens avatar cropping once shot image paths arrive.
 */
public final class ShootResultObserver implements Observer<ImagePaths> {
    public final ShootCameraFragment fragment;

    @Override
    public final void onChanged(ImagePaths obj) {
        ShootCameraFragment this$0 = this.fragment;
        ImagePaths imagePaths = obj;
        int i = ShootCameraFragment.DEFAULT_INT;
        // A null result starts no crop and records no preview event. The crop is launched before
        // tracking.
        if (imagePaths != null) {
            CoreUtil.startAvatarCrop(this$0.getActivity(), imagePaths.origin, imagePaths.curPath, 69, 1.0f, 1.0f);
            PreviewTracker.trackPreview(this$0.fromPage, "shoot");
        }
    }

    public ShootResultObserver(ShootCameraFragment shootCameraFragment) {
        this.fragment = shootCameraFragment;
    }
}
