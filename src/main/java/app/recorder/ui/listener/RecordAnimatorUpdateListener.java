/*
 * Passes each intermediate value of a value animator into the record presenter's beauty level,
 * using the index and animate flag fixed at construction.
 */
package app.recorder.ui.listener;

import android.animation.ValueAnimator;

import ui.music.player.RecordPresenter;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;

public class RecordAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VideoRecordFragment fragment;
    public final int index;
    public final boolean animate;
    public RecordAnimatorUpdateListener(VideoRecordFragment fragment, int index, boolean animate) {
        this.fragment = fragment;
        this.index = index;
        this.animate = animate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();

        // 只处理动画过程中的值，起点和终点不处理
        if (value >= 1 || value <= 0) {
            return;
        }
        // A value such as 0.4 reaches setBeautyLevel(index, animate, 0.4); updates are silently
        // lost while the fragment has no presenter.
        RecordPresenter presenter = fragment.recordPresenter;
        if (presenter != null) {
            presenter.setBeautyLevel(index, animate, value);
        }
    }
}
