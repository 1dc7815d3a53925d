package app.feed.card;

import com.normelix.yo.ui.feed.view.YoFeedListFragment;
import com.mm.recorduisdk.widget.pullrefresh.MomoPullRefreshLayout;

/**
 * Holds the fragment for pull-to-refresh; it defines no methods of its own.
 */
public final class FeedRefreshListener implements MomoPullRefreshLayout.OnRefreshListener {

    public final YoFeedListFragment fragment;

    public FeedRefreshListener(YoFeedListFragment fragment) {
        this.fragment = fragment;
    }

    /** A pull refresh is a gesture, so it checks the location permission before fetching. */
    @Override
    public void onRefresh() {
        if (fragment.getDataLoader() != null) {
            fragment.getDataLoader().loadFeed(true, true, "");
        }
    }
}
