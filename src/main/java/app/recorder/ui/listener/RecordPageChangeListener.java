/*
 * Drives the record button from the pager's scroll position. Any scroll past the first page swaps
 * the record layout for the record button and advances its slide. Resting on the first page
 * restores the solid button and brings the layout back. A page change calls switchPage only when
 * the selected page actually differs from the current one.
 */
package app.recorder.ui.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.editor.sticker.ShaderCircleDrawable;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public class RecordPageChangeListener implements ViewPager.OnPageChangeListener {
    public final VideoRecordFragment fragment;
    public RecordPageChangeListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        VideoRecordFragment f = fragment;
        if (f.recordButton == null) {
            return;
        }
        // Progress combines page and offset: page 0 at offset 0.3 gives 0.3 and a slide of 0.3,
        // while page 1 at offset 0 gives 1.0 and finishes the slide.
        float progress = position + positionOffset;
        if (progress > 0.0F) {
            f.recordLayout.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(f.recordLayout, View.INVISIBLE);
            f.recordButton.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(f.recordButton, View.VISIBLE);

            if (progress >= 1.0F) {
                f.recordButton.finishSlide();
            } else {
                f.recordButton.setSlideProgress(positionOffset);
            }

        } else {
            // 设置整个进度的0
            f.recordButton.setSlideProgress(0.0F);
            // 圆形恢复为纯色，去掉渐变
            ShaderCircleDrawable drawable = f.recordButton.circleDrawable;
            drawable.paint.setColor(f.recordButton.circleColor);
            drawable.paint.setShader(null);
            drawable.invalidateSelf();
            // A running button animation is cancelled as part of the reset to the first page.
            if (f.recordButton.animator != null && f.recordButton.animator.isRunning()) {
                f.recordButton.animator.cancel();
            }
            if (f.recordButton.slideListener != null) {
                VideoRecordFragment.RecordButtonCallback callback =
                        (VideoRecordFragment.RecordButtonCallback) f.recordButton.slideListener;
                View button = callback.fragment.recordButton;
                button.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(button, View.INVISIBLE);
                callback.fragment.recordLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(callback.fragment.recordLayout, View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        VideoRecordFragment f = fragment;
        // Selecting the page that is already current does nothing, so switchPage(true) runs once
        // per actual change.
        if (f.currentPage != position) {
            f.currentPage = position;
            f.switchPage(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
