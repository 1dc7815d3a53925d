/*
 * Hides the edit fragment's music panel when its animation ends by setting it to GONE and passing
 * the same change to VdsAgent; MusicPanelListener.showMusicPanel makes that same panel visible
 * again.
 */
package app.recorder.ui.listener;

import android.view.View;
import android.view.animation.Animation;

import app.ui.mask.AnimationEndAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;

public class EditAnimationEndListener extends AnimationEndAdapter {
    public final VideoEditFragment fragment;
    public EditAnimationEndListener(VideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.musicPanel.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(fragment.musicPanel, View.GONE);
    }
}
