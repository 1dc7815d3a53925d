/*
 * Commits a filter switch on the record fragment when its animator finishes. The chosen index is
 * stored on the recorder and applied as a preset. The fragment's current filter and panel
 * selection then follow it, and the slide offset is cleared.
 */
package app.recorder.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import e.t.callback.filter.FilterManager;
import ui.music.player.RecordPresenter;
import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.mm.recorduisdk.widget.MomentFilterPanelLayout;
import com.mm.recorduisdk.widget.seekbar.RalneVan;
import app.proto.CancellableTask;

public class RecordFilterAnimatorListener extends AnimatorListenerAdapter {
    public final VideoRecordFragment fragment;
    public final int filterIndex;
    public final boolean animate;
    public RecordFilterAnimatorListener(VideoRecordFragment fragment, int filterIndex, boolean animate) {
        this.fragment = fragment;
        this.filterIndex = filterIndex;
        this.animate = animate;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        VideoRecordFragment f = fragment;
        int i = filterIndex;
        RecordPresenter presenter = f.recordPresenter;
        if (presenter != null) {
            CancellableTask recorder = (CancellableTask) presenter.recorder;
            recorder.filterIndex = i;
            FilterManager filterManager = recorder.filterManager;
            if (filterManager != null) {
                filterManager.applyPreset(i, 0.0F);
            }
            // This comparison must run before currentFilter is overwritten below. A different
            // filter restarts at full intensity 1.0 with the seek bar at 100, while the same
            // filter keeps its existing intensity.
            if (i != f.currentFilter) {
                f.filterIntensity = 1.0F;
                MomentFilterPanelLayout panel = f.filterPanel;
                if (panel != null) {
                    RalneVan bar = panel.seekBar;
                    if (bar != null) {
                        bar.setProgress(100);
                    }
                }
            }
        }
        // These fragment updates run even without a presenter, in which case the recorder, the
        // preset and the intensity are left untouched.
        f.currentFilter = i;
        f.onFilterChanged();
        if (f.filterPanel != null) {
            f.filterPanel.setSelectedFilter(f.currentFilter);
        }
        f.filterSlideOffset = 0;
    }
}
