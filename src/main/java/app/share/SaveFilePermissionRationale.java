/*
 * PermissionX rationale step for saving files. It shows the request-reason dialog for the listed
 * permissions with the save-file reason text and the confirm and cancel labels.
 */
package app.share;

import android.content.Context;

import com.normelix.yo.R;

import java.util.List;

/**
 * Explains why file saving needs the requested permissions. Keep the text in step with
 * SaveFileForwardToSettingsCallback.
 */
public final class SaveFilePermissionRationale implements com.permissionx.guolindev.callback.ExplainReasonCallback {
		/**
		 * Supplies the string resources.
		 */
		public final Context context;

		public SaveFilePermissionRationale(Context context) {
				this.context = context;
		}

		@Override
		public final void onExplainReason(com.permissionx.guolindev.request.ExplainScope permissionScope, List list) {
				Context context = this.context;
				String reasonText = context.getString(R.string.permission_save_file);
				String confirmText = context.getString(R.string.confirm);
				// The same three string resources feed SaveFileForwardToSettingsCallback, so both
				// dialogs show matching text.
				permissionScope.showRequestReasonDialog(list, reasonText, confirmText, context.getString(R.string.cancel));
		}
}
