/*
 * Task-finished listener that ignores the task result and calls onClearChatContent on the wrapped
 * listener; a null listener makes it do nothing.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class ClearChatContentListener implements AsycTaskUtil.OnTaskListener {
	public final IChatModel.OnClearChatContentListener l;

	public ClearChatContentListener(IChatModel.OnClearChatContentListener l) {
		this.l = l;
	}

	@Override
	public final void onTaskFinished(Object result) {
		if (l != null) {
			l.onClearChatContent();
		}
	}
}
