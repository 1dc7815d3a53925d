/*
 * Click listener that passes the view to VdsAgent.lambdaOnClick and then calls onInfoClick on the
 * held ChatBaseActivity.
 */
package chat.ui.listeners;

import android.view.View;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public final class InfoClickListener implements View.OnClickListener {
	public final ChatBaseActivity activity;

	public InfoClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		VdsAgent.lambdaOnClick(view);
		activity.onInfoClick();
	}
}
