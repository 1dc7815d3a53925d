package app.feed.list;

import u.r.c.j_2;

public final class ScrollToTopRunnable implements Runnable {

    public final FeedListPresenter target;

    public ScrollToTopRunnable(FeedListPresenter target) {
        this.target = target;
    }

    @Override
    public final void run() {
        FeedListPresenter target = this.target;
        j_2.e(target, "this$0");
        // Order on the presenter's view: scroll first, then reset feed state, then dismiss
        // loading.
        target.view.scrollToTop();
        target.view.resetFeedState();
        target.view.dismissLoading();
    }
}
