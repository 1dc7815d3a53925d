/*
 * Shows the sample strip on the avatar camera screen once samples are published. It makes the
 * container and its inner view visible, reports each change to VdsAgent, and passes the sample
 * URLs to the view. An AvatarSamples whose list is null leaves the views unchanged.
 */
package app.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.AvatarCameraFragment;
import com.normelix.yo.camera.data.AvatarSamples;

import app.camera.binding.CameraMainBinding;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class SamplesCallback implements Observer<AvatarSamples> {
    public final AvatarCameraFragment owner;

    public SamplesCallback(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void onChanged(AvatarSamples obj) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        AvatarSamples avatarSamples = obj;
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        // The observed value itself must be non-null, because getSamples() is called on it
        // directly; only a null list is skipped.
        if (avatarSamples.getSamples() != null) {
            RelativeLayout samplesContainer = ((CameraMainBinding) avatarCameraFragment.getViewBinding()).samplesContainer;
            // The container and the view inside it must both be visible, and
            // each change is also reported to VdsAgent.
            samplesContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(samplesContainer, View.VISIBLE);
            FrameLayout samplesView = ((CameraMainBinding) avatarCameraFragment.getViewBinding()).samplesView;
            samplesView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(samplesView, View.VISIBLE);
            ((CameraMainBinding) avatarCameraFragment.getViewBinding()).samplesView.setImageUrls(avatarSamples.getSamples());
        }
    }
}
