/*
 * Callable that runs ChatModel.deleteLocal on the list captured at construction when executed, and
 * returns null.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatModel;

import java.util.List;
import java.util.concurrent.Callable;

public final class ChatListTask implements Callable<Object> {
	public final ChatModel model;
	public final List list;

	public ChatListTask(ChatModel model, List list) {
		this.model = model;
		this.list = list;
	}

	@Override
	public final Object call() {
		model.deleteLocal(list);
		return null;
	}
}
