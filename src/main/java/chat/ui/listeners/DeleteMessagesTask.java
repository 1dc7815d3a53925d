package chat.ui.listeners;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.chat.ChatModel;
import com.galravan.photonim.imbase.chat.ichat.IChatModel;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class DeleteMessagesTask implements Callable<Object> {
	public final ArrayList<ChatData> messages;
	public final ChatModel model;
	public final IChatModel.OnDeleteMsgListener l;

	public DeleteMessagesTask(ChatModel model, ArrayList<ChatData> messages, IChatModel.OnDeleteMsgListener l) {
		this.model = model;
		this.messages = messages;
		this.l = l;
	}

	@Override
	public final Object call() {
		// A null or empty list sends nothing, and the call still returns null.
		if (messages != null && messages.size() != 0) {
			// Exactly one id per message, in the list's order.
			ArrayList<String> msgIds = new ArrayList<>(messages.size());
			// all messages belong to the same conversation as the first one
			ChatData first = messages.get(0);
			int chatType = first.getChatType();
			String chatWith = first.getChatWith();
			for (ChatData message : messages) {
				msgIds.add(message.getMsgId());
			}
			// The original message list, the conversation and l are handed to ChatModel.DeleteCallback
			// together with the delete request.
			PhotonIMClient.getInstance()
					.sendDeleteMessage(chatType, chatWith, msgIds,
					                   new ChatModel.DeleteCallback(model, messages, chatType, chatWith, l));
		}
		return null;
	}
}
