/*
 * PermissionX callback for permissions denied for good. It opens the go-to-settings dialog for the
 * given permissions, using the save-file reason and the confirm and cancel texts from resources.
 */
package app.share;

import android.content.Context;

import com.normelix.yo.R;

import java.util.List;

public final class SaveFileForwardToSettingsCallback implements com.permissionx.guolindev.callback.ForwardToSettingsCallback {
		public final Context context;

		public SaveFileForwardToSettingsCallback(Context context) {
				this.context = context;
		}

		@Override
		public final void onForwardToSettings(com.permissionx.guolindev.request.ForwardScope permissionDeniedScope, List list) {
				Context context = this.context;
				String reasonText = context.getString(R.string.permission_save_file);
				String confirmText = context.getString(R.string.confirm);
				// The list from PermissionX names the permissions to send the user to settings
				// for, and it is passed through unchanged.
				permissionDeniedScope.showForwardToSettingsDialog(list, reasonText, confirmText, context.getString(R.string.cancel));
		}
}
