/*
 * Runs on the UI thread to append a batch of cover frames to the activity's list. When refresh is
 * set, it also ends loading by hiding the loading view, reselecting the current cover and posting
 * a ScrollToPositionTask.
 */
package sticker.media.cover;

import android.graphics.Bitmap;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.recorder.activity.SelectMomentCoverActivity;

public class CoverBitmapsUpdateTask implements Runnable {
    public final SelectMomentCoverActivity activity;
    public final Bitmap[] bitmaps;
    public final boolean refresh;

    public CoverBitmapsUpdateTask(SelectMomentCoverActivity selectMomentCoverActivity, Bitmap[] bitmaps, boolean refresh) {
        this.activity = selectMomentCoverActivity;
        this.bitmaps = bitmaps;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Null and recycled bitmaps are dropped, so the list may grow by fewer than
                    // bitmaps.length.
                    activity.coverBitmaps.add(bitmap);
                }
            }
            activity.adapter.notifyDataSetChanged();
            // The first cover is selected only while nothing past index 0 is selected and the
            // activity still counts as loading.
            if (activity.selectedIndex <= 0 && activity.loading) {
                activity.updateSelection(0, true);
            }
        }
        // Cleared even when bitmaps is null.
        activity.loading = false;
        if (refresh) {
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.progressView.clearAnimation();
                View loadingView = activity.loadingView;
                loadingView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(loadingView, View.GONE);
            }
            activity.updateSelection(activity.selectedIndex, true);
            // The scroll task runs on the UI thread about 10 ms later, after this task has
            // returned.
            activity.recyclerView.postDelayed(new ScrollToPositionTask(activity), 10);
        }
    }
}
