/*
 * Returns the presenter's view to its start state: it scrolls the list to the top, resets the feed
 * state and dismisses the loading indicator, in that order.
 */
package app.feed.list;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTopRunnable implements Runnable {

    public final FeedListPresenter target;

    public ScrollToTopRunnable(FeedListPresenter target) {
        this.target = target;
    }

    @Override
    public final void run() {
        FeedListPresenter target = this.target;
        Intrinsics.checkNotNullParameter(target, "this$0");
        target.getView().scrollToTop();
        target.getView().resetFeedState();
        target.getView().dismissLoading();
    }
}
