/*
 * Read callback for chat items that hands the ChatData to sendReadMsg on the activity's presenter,
 * reading activity.presenter at each call.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.chat.adapter.chat.ChatNormalLeftItem;

public final class ReceiveReadListener implements ChatNormalLeftItem.OnReceiveReadListener {
	public final ChatBaseActivity activity;

	public ReceiveReadListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveRead(ChatData data) {
		activity.presenter.sendReadMsg(data);
	}
}
