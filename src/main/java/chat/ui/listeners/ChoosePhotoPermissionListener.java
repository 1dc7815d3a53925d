package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.ralrarix.mln.kit.wrapper_fundamental.R;

import java.util.List;

public final class ChoosePhotoPermissionListener implements e.v.a.b.b {
	public final ChatBaseActivity activity;

	public ChoosePhotoPermissionListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(e.v.a.e.n_2 scope, List list) {
		// All three strings come from the activity's base context: the photo-permission text, then
		// the confirm and cancel labels.
		scope.a(list, activity.getBaseContext().getString(R.string.permission_choose_photo),
		        activity.getBaseContext().getString(R.string.confirm),
		        activity.getBaseContext().getString(R.string.cancel));
	}
}
