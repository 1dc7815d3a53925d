/*
 * Keeps a reference to the record fragment for the scroll-more pager; the class body defines only
 * that field and its constructor.
 */
package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.mm.recorduisdk.widget.ScrollMoreViewPager;

public class RecordScrollListener implements ScrollMoreViewPager.OnScrollMoreListener {
    public final VideoRecordFragment fragment;
    public RecordScrollListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }
}
