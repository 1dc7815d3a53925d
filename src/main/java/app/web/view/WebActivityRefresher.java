/*
 * Swipe-to-refresh listener that forwards each refresh gesture to doRefresh on the MKWebActivity
 * captured at construction; it holds no other state.
 */
package app.web.view;

import com.talvetra.mk.bussiness.ui.MKWebActivity;
import com.talvetra.mk.bussiness.widget.MKSwipeRefreshLayout;

public final class WebActivityRefresher implements MKSwipeRefreshLayout.OnRefreshListener {
    public final MKWebActivity activity;

    public WebActivityRefresher(MKWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.doRefresh();
    }
}
