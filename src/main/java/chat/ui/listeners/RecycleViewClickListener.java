/*
 * On a click in the chat list, calls Utils.keyBoard with false for the extra fragment's input and
 * then hideEmoji; both are reached through the held activity.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.galravan.photonim.imbase.utils.Utils;
import com.galravan.photonim.imbase.view.TouchRecycleView;

public final class RecycleViewClickListener implements TouchRecycleView.OnRecycleViewClickListener {
	public final ChatBaseActivity activity;

	public RecycleViewClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRecycleViewClick() {
		Utils.keyBoard(activity, activity.extraFragment.getInput(), false);
		activity.extraFragment.hideEmoji();
	}
}
