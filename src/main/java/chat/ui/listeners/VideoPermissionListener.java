/*
 * PermissionX explain-reason callback for video. It shows the request-reason dialog with the
 * video-permission message and confirm and cancel labels, resolved through the fragment's context,
 * so the fragment must be attached when it runs.
 */
package chat.ui.listeners;

import com.galravan.photonim.imbase.chat.ChatExtraFragment;
import com.ralrarix.mln.kit.wrapper_fundamental.R;

import java.util.List;

public final class VideoPermissionListener implements com.permissionx.guolindev.callback.ExplainReasonCallback {
	public final ChatExtraFragment fragment;

	public VideoPermissionListener(ChatExtraFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onExplainReason(com.permissionx.guolindev.request.ExplainScope scope, List list) {
		scope.showRequestReasonDialog(list, fragment.getContext().getString(R.string.permission_im_video),
		        fragment.getContext().getString(R.string.confirm),
		        fragment.getContext().getString(R.string.cancel));
	}
}
