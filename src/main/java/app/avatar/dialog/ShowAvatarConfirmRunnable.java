/*
 * Builds and shows the real-avatar prompt for the stored activity. It has a cancel button that
 * only dismisses and an upload button that routes through AvatarRecordClickListener.
 */
package app.avatar.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.ralrarix.mln.kit.wrapper_fundamental.view.MAlertDialog;

public final class ShowAvatarConfirmRunnable implements Runnable {
		public final Activity activity;

		public ShowAvatarConfirmRunnable(Activity activity) {
				this.activity = activity;
		}

		@Override
		public final void run() {
				Activity activity = this.activity;
				MAlertDialog dialog = new MAlertDialog(activity);
				if (!TextUtils.isEmpty("上传真实头像才能使用此功能")) {
						dialog.setMessage("上传真实头像才能使用此功能");
				}
				// -2 and -1 are the values of DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE.
				dialog.addButton(-2, "取消", DismissClickListener.INSTANCE);
				dialog.addButton(-1, "去上传", new AvatarRecordClickListener(activity));
				dialog.show();
		}
}
