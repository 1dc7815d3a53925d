/*
 * Stateless dialog button listener that reports the click to VdsAgent and then only dismisses the
 * dialog. The one shared INSTANCE serves every dialog.
 */
package app.avatar.dialog;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class DismissClickListener implements DialogInterface.OnClickListener {
		public static final DismissClickListener INSTANCE = new DismissClickListener();

		@Override
		public final void onClick(DialogInterface dialogInterface, int i) {
				VdsAgent.lambdaOnDialogClick(dialogInterface, i);
				dialogInterface.dismiss();
		}
}
