/*
 * Forwards a revert result, meaning the ChatData, result code and message, unchanged to the view
 * the presenter returns from getIView at call time.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatData;
import com.galravan.photonim.imbase.chat.ChatPresenter;
import com.galravan.photonim.imbase.chat.ichat.IChatModel;

public final class RevertListener implements IChatModel.OnRevertListener {
	public final ChatPresenter presenter;

	public RevertListener(ChatPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onRevert(ChatData chatData, int code, String msg) {
		presenter.getIView().onRevertResult(chatData, code, msg);
	}
}
