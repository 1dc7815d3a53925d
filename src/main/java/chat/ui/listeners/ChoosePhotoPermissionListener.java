/*
 * PermissionX explain-reason callback for choosing photos. It shows the request-reason dialog for
 * the listed permissions, with the photo-permission message and the confirm and cancel labels read
 * from string resources through the activity's base context.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatBaseActivity;
import com.ralrarix.mln.kit.wrapper_fundamental.R;

import java.util.List;

public final class ChoosePhotoPermissionListener implements com.permissionx.guolindev.callback.ExplainReasonCallback {
	public final ChatBaseActivity activity;

	public ChoosePhotoPermissionListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExplainReason(com.permissionx.guolindev.request.ExplainScope scope, List list) {
		scope.showRequestReasonDialog(list, activity.getBaseContext().getString(R.string.permission_choose_photo),
		        activity.getBaseContext().getString(R.string.confirm),
		        activity.getBaseContext().getString(R.string.cancel));
	}
}
