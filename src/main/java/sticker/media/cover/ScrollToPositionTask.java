/*
 * Restores the cover strip's scroll offset to the selected cover, then keeps the selection in step
 * with scrolling. Every scroll updates the selection tentatively, and every idle state snaps the
 * strip by the offset that getCurrentPosition reports and commits the selection.
 */
package sticker.media.cover;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.recorder.activity.SelectMomentCoverActivity;

import app.media.util.AppUtils;

public class ScrollToPositionTask implements Runnable {
    public final SelectMomentCoverActivity activity;

    public ScrollToPositionTask(SelectMomentCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.coverBitmaps.size()) {
            // Scrolls a fixed 45 dp per index, so index 3 moves by 135 dp in pixels; ignoreScroll
            // makes the next onScrolled call skip one selection update.
            activity.recyclerView.scrollBy(AppUtils.dpToPx(45.0F) * activity.selectedIndex, 0);
            activity.ignoreScroll = true;
        }
        activity.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public boolean smoothScrolling = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE; outXY[0] receives the horizontal
                // distance that is then smooth-scrolled.
                if (newState == 0) {
                    int[] outXY = new int[1];
                    int position = activity.getCurrentPosition(outXY);
                    // Snap to the item once, then let the resulting idle state pass.
                    if (!this.smoothScrolling) {
                        // A zero offset starts no scroll, so the flag stays false and the next
                        // idle state snaps again.
                        smoothScrolling = outXY[0] != 0;
                        recyclerView.smoothScrollBy(outXY[0], 0);
                    } else {
                        smoothScrolling = false;
                    }
                    activity.updateSelection(position, true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (activity.ignoreScroll) {
                    activity.ignoreScroll = false;
                } else {
                    activity.updateSelection(activity.getCurrentPosition(null), false);
                }
            }
        });
    }
}
