/*
 * Callable that reads the stored session draft for one conversation, given by chat type and
 * partner, from the PhotonIM database and returns it.
 */
package chat.ui.listeners;

import com.galravan.photon.im.PhotonIMDatabase;

import java.util.concurrent.Callable;

public final class SessionDraftTask implements Callable<Object> {
	public final int chatType;
	public final String chatWith;

	public SessionDraftTask(int chatType, String chatWith) {
		this.chatType = chatType;
		this.chatWith = chatWith;
	}

	@Override
	public final Object call() {
		return PhotonIMDatabase.getInstance().getSessionDraft(chatType, chatWith);
	}
}
