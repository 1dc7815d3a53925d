/*
 * Callable that deletes one stored message from the PhotonIM database, found by the chat type,
 * conversation partner and message id captured at construction; returns null.
 */
package chat.ui.listeners;

import com.galravan.photon.im.PhotonIMDatabase;

import java.util.concurrent.Callable;

public final class DeleteMessageTask implements Callable<Object> {
	public final int chatType;
	public final String chatWith;
	public final String msgId;

	public DeleteMessageTask(int chatType, String chatWith, String msgId) {
		this.chatType = chatType;
		this.chatWith = chatWith;
		this.msgId = msgId;
	}

	@Override
	public final Object call() {
		PhotonIMDatabase.getInstance().deleteMessage(chatType, chatWith, msgId);
		return null;
	}
}
