/*
 * Icon callback for chat items that forwards the ChatData to getInfo on the activity's presenter,
 * which is read from the activity at call time.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatNormalLeftItem;

public final class GetUserInfoListener implements ChatNormalLeftItem.OnGetIconListener {
	public final ChatBaseActivity activity;

	public GetUserInfoListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGetUserInfo(ChatData data) {
		activity.presenter.getInfo(data);
	}
}
