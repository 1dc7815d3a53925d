/*
 * On each animation frame, stamps the progress view's state with the current uptime, asks the view
 * to redraw, and sets its start time to -1 through setStartTime. invalidate only schedules the
 * redraw, so the drawing sees all three updates.
 */
package app.editor.sticker;

import android.animation.ValueAnimator;
import android.os.SystemClock;

import com.mm.recorduisdk.widget.MomentRecordProgressView;

public class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final MomentRecordProgressView progressView;

    public ProgressAnimListener(MomentRecordProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        progressView.progressState.lastUpdateTime = SystemClock.uptimeMillis();
        progressView.invalidate();
        MomentRecordProgressView.setStartTime(progressView, -1L);
    }
}
