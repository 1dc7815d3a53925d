/*
 * Casts a finished task's result to String and passes it to onGetDraft; a null listener skips the
 * call.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ichat.IChatModel;
import com.galravan.photonim.imbase.utils.task.AsycTaskUtil;

public final class DraftListener implements AsycTaskUtil.OnTaskListener {
	public final IChatModel.OnGetDraftLitener l;

	public DraftListener(IChatModel.OnGetDraftLitener l) {
		this.l = l;
	}

	@Override
	public final void onTaskFinished(Object result) {
		if (l != null) {
			l.onGetDraft((String) result);
		}

	}
}
