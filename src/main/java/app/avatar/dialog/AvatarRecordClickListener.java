/*
 * Answers the confirm button of the avatar prompt built by ShowAvatarConfirmRunnable. It reports
 * the click to VdsAgent, hands a fixed routing request with the stored activity to
 * GotoRequest.GotoExecutor, then closes the dialog.
 */
package app.avatar.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import app.routing.GotoRequest;

import com.growingio.android.sdk.autoburry.VdsAgent;

public final class AvatarRecordClickListener implements DialogInterface.OnClickListener {
		public final Activity activity;

		public AvatarRecordClickListener(Activity activity) {
				this.activity = activity;
		}

		@Override
		public final void onClick(DialogInterface dialogInterface, int i) {
				Activity activity = this.activity;
				VdsAgent.lambdaOnDialogClick(dialogInterface, i);
				// Each nested level of this JSON is carried as an escaped string, so the
				// backslashes multiply per level; any edit must keep every level's escaping
				// intact.
				final String jsonInfo = "{\"goto\":{\"param\":\"{\\\"goto\\\":\\\"{\\\\\\\"goto\\\\\\\":{\\\\\\\"param\\\\\\\":{\\\\\\\"url\\\\\\\":\\\\\\\"https:\\\\\\\\\\\\\\/\\\\\\\\\\\\\\/test.pages.example\\\\\\\\\\\\\\/fep\\\\\\\\\\\\\\/web\\\\\\\\\\\\\\/yo_app\\\\\\\\\\\\\\/lua\\\\\\\\\\\\\\/login\\\\\\\\\\\\\\/v-\\\\\\\\\\\\\\/1.x\\\\\\\\\\\\\\/sources\\\\\\\\\\\\\\/AvatarConfirmPage.lua?bid=1003649\\\\\\\"},\\\\\\\"pageName\\\\\\\":\\\\\\\"goto_lua_page\\\\\\\"}}\\\",\\\"canBack\\\":1,\\\"canJump\\\":0,\\\"scene\\\":\\\"yo_update_avatar\\\"}\",\"pageName\":\"goto_avatar_record\"}}";
				new GotoRequest.GotoExecutor(jsonInfo, activity).execute();
				// Dismissal comes after the executor has been started, so the dialog closes
				// whichever way the route goes.
				dialogInterface.dismiss();
		}
}
