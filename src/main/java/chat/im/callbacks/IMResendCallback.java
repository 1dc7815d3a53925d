package chat.im.callbacks;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.utils.LogUtils;
import com.galravan.photonim.imbase.utils.event.ChatDataWrapper;

import org.greenrobot.eventbus.EventBus;

/**
 * Stateless shared instance. Each resend result is wrapped with its message id and handed to
 * EventBus.getDefault().post.
 */
public final class IMResendCallback implements PhotonIMClient.PhotonIMReSendCallback {
	public final static IMResendCallback instance = new IMResendCallback();

	@Override
	public final void onSent(int resultCode, String resultMsg, long timestamp, int chatType,
	                         String chatWith, String msgId) {
		LogUtils.log("pim_demo", "Recv DB PhotonIMReSendCallback " + msgId);
		// -1 is passed on as is, any other code is reported as 0
		resultCode = resultCode != -1 ? 0 : resultCode;
		// Only msgId, chatType and chatWith are set. Every other ChatData field keeps its builder
		// default.
		ChatData chatData = new ChatData.Builder().msgId(msgId).chatType(chatType)
				.chatWith(chatWith).build();
		ChatDataWrapper wrapper = new ChatDataWrapper(chatData, resultCode, msgId);
		EventBus.getDefault().post(wrapper);
	}

}
