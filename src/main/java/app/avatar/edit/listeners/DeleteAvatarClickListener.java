/*
 * Asks the user to confirm deleting the avatar shown in the edit screen, using a dialog whose
 * buttons hand off to the shared dismiss listener or to a confirm listener bound to the same
 * activity.
 */
package app.avatar.edit.listeners;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.imagebroswer.AvatarEditeDetailActivity;
import com.ralrarix.mln.kit.wrapper_fundamental.view.MAlertDialog;

public final class DeleteAvatarClickListener implements View.OnClickListener {
  public final AvatarEditeDetailActivity activity;
  public DeleteAvatarClickListener(AvatarEditeDetailActivity activity) {
    this.activity = activity;
  }
  @Override
  public final void onClick(View view) {
    VdsAgent.lambdaOnClick(view);
    AvatarEditeDetailActivity _this = this.activity;
    final DismissClickListener dismissListener = DismissClickListener.INSTANCE;
    final DeleteAvatarConfirmListener confirmListener = new DeleteAvatarConfirmListener(_this);
    final String s = "确定删除这张头像吗，删除后不可恢复";
    final MAlertDialog dialog = new MAlertDialog(_this);
    // The message is set only when the text is non-empty, so an empty string would leave the
    // dialog without a message line.
    if (!TextUtils.isEmpty(s)) {
      dialog.setMessage(s);
    }
    // Android uses -2 for the negative button and -1 for the positive one, so cancel sits on the
    // negative side and confirm on the positive.
    dialog.setButton(-2, "取消", dismissListener);
    dialog.setButton(-1, "确认", confirmListener);
    dialog.show();
  }
}
