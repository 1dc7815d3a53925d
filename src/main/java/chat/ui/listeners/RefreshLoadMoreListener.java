/*
 * Swipe-refresh listener that calls loadMore on the activity's presenter on each refresh; the
 * presenter is read from the activity at call time.
 */
package chat.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;

public final class RefreshLoadMoreListener implements SwipeRefreshLayout.OnRefreshListener {
	public final ChatBaseActivity activity;

	public RefreshLoadMoreListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.presenter.loadMore();
	}
}
