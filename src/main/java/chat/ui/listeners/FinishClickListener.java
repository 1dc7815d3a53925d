/*
 * Click listener that first passes the view to VdsAgent.lambdaOnClick and then finishes the held
 * ChatBaseActivity.
 */
package chat.ui.listeners;

import android.view.View;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

public final class FinishClickListener implements View.OnClickListener {
	public final ChatBaseActivity activity;

	public FinishClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		VdsAgent.lambdaOnClick(view);
		activity.finish();
	}
}
