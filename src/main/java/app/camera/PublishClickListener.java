/*
 * Click handler that resolves two JPEG files in the external cache, an origin file and a publish
 * file, and passes both to the fragment's camera helper through recordVideo. The result goes to a
 * PathResultCallback built around the fragment's current path view-model value.
 */
package app.camera;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.ShootCameraFragment;
import com.talvetra.camera.YoRecordCameraHelper;

import app.ixlato.util.LuaUtils;
import camera.avatar.PathResultCallback;
import camera.avatar.ShootPathViewModel;

import java.io.File;
import java.util.Objects;

public final class PublishClickListener implements View.OnClickListener {
    public final ShootCameraFragment fragment;

    @Override
    public final void onClick(View view) {
        VdsAgent.lambdaOnClick(view);
        ShootPathViewModel value = fragment.viewModel.getValue();
        YoRecordCameraHelper yoRecordCameraHelper = fragment.cameraHelper;
        // This check runs before the helper check, so a missing view-model value throws even when
        // there is no camera helper.
        Objects.requireNonNull(value);
        File originFile = LuaUtils.getExternalCacheFile("user_publish_origin.jpg");
        File publishFile = LuaUtils.getExternalCacheFile("user_publish.jpg");
        // With no camera helper, the cache files are still resolved, but nothing is recorded and
        // the callback is never created.
        if (yoRecordCameraHelper != null) {
            yoRecordCameraHelper.recordVideo(originFile, publishFile, new PathResultCallback(value));
        }
    }

    public PublishClickListener(ShootCameraFragment shootCameraFragment) {
        this.fragment = shootCameraFragment;
    }
}
