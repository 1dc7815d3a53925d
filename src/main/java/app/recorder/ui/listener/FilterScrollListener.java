package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.mm.recorduisdk.widget.FilterScrollMoreViewPager;

/**
 * Holds the record fragment. isUpward (the direction of the current filter slide) starts false
 * for each new listener.
 */
public class FilterScrollListener implements FilterScrollMoreViewPager.VerticalFlingListener {
    public final VideoRecordFragment fragment;
    public FilterScrollListener(VideoRecordFragment fragment) {
        this.fragment = fragment;

        isUpward = false;
    }
    public boolean isUpward;
}
