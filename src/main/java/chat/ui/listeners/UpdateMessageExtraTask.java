/*
 * Callable that calls updateMessageExtra with null as the value for one stored message, found by
 * the chat type, partner and id taken from the ChatData; returns null.
 */
package chat.ui.listeners;

import com.galravan.photon.im.PhotonIMDatabase;
import com.galravan.photonim.imbase.chat.ChatData;

import java.util.concurrent.Callable;

public final class UpdateMessageExtraTask implements Callable<Object> {
	public final ChatData chatData;

	public UpdateMessageExtraTask(ChatData chatData) {
		this.chatData = chatData;
	}

	@Override
	public final Object call() {
		PhotonIMDatabase.getInstance()
				.updateMessageExtra(chatData.getChatType(), chatData.getChatWith(), chatData.getMsgId(),
				                    null);
		return null;
	}
}
