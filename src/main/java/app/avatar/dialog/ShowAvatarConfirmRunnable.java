package app.avatar.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import com.ralrarix.mln.kit.wrapper_fundamental.view.MAlertDialog;

/**
 * Shows a two-button prompt: the confirm button starts the avatar upload flow, cancel only closes
 * the dialog. Runs on the main thread while the activity is alive.
 */
public final class ShowAvatarConfirmRunnable implements Runnable {
		public final Activity activity;

		public ShowAvatarConfirmRunnable(Activity activity) {
				this.activity = activity;
		}

		@Override
		public final void run() {
				Activity activity = this.activity;
				MAlertDialog dialog = new MAlertDialog(activity);
				// set the message straight on the dialog's alert controller
				if (!TextUtils.isEmpty("上传真实头像才能使用此功能")) {
						AlertController controller = dialog.a;
						controller.f = "上传真实头像才能使用此功能";
						TextView tv_message = controller.F;
						if (tv_message != null) {
								tv_message.setText("上传真实头像才能使用此功能");
						}
				}
				// The same shared listener serves every dialog that only needs closing.
				dialog.c(-2, "取消", DismissClickListener.INSTANCE);
				dialog.c(-1, "去上传", new AvatarRecordClickListener(activity));
				dialog.show();
		}
}
