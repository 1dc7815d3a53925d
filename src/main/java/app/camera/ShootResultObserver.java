/*
 * Observes shoot results. For each non-null ImagePaths it starts avatar cropping on the fragment's
 * activity with the origin and current paths, then records a preview event tagged with the
 * fragment's source page and "shoot".
 */
package app.camera;

import com.normelix.yo.camera.ShootCameraFragment;

import app.core.util.CoreUtil;
import app.upload.PreviewTracker;
import camera.avatar.ImagePaths;

import androidx.lifecycle.Observer;

public final class ShootResultObserver implements Observer<ImagePaths> {
    public final ShootCameraFragment fragment;

    @Override
    public final void onChanged(ImagePaths obj) {
        ImagePaths imagePaths = obj;
        // Null emissions are ignored, so neither cropping nor tracking happens.
        if (imagePaths != null) {
            CoreUtil.startAvatarCrop(fragment.getActivity(), imagePaths.origin, imagePaths.curPath, 69, 1.0f, 1.0f);
            PreviewTracker.trackPreview(fragment.fromPage, "shoot");
        }
    }

    public ShootResultObserver(ShootCameraFragment shootCameraFragment) {
        this.fragment = shootCameraFragment;
    }
}
