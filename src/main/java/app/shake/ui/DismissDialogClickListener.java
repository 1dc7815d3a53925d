/*
 * Closes the shake screen's notification dialog on click and counts each such click in key-value
 * storage under user_notify_show_count.
 */
package app.shake.ui;

import android.app.Dialog;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.shake.YoShakeFragment;

import app.storage.kv.KvFacade;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final YoShakeFragment fragment;

    @Override
    public final void onClick(View view) {
        YoShakeFragment yoShakeFragment = this.fragment;
        int i = YoShakeFragment.INIT_FLAG;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(yoShakeFragment, "this$0");
        // The count rises on every click, even when the dialog is already gone; a missing key
        // reads as 0, so the first click stores 1 and a stored 2 becomes 3.
        KvFacade.putInt("user_notify_show_count", KvFacade.getInt("user_notify_show_count", 0) + 1);
        // Dismiss is called only when the fragment still holds a dialog and that dialog is
        // showing.
        if (yoShakeFragment.getNotifyDialog() != null) {
            Dialog dialog = yoShakeFragment.getNotifyDialog();
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                Dialog showingDialog = yoShakeFragment.getNotifyDialog();
                Intrinsics.checkNotNull(showingDialog);
                showingDialog.dismiss();
            }
        }
    }

    public DismissDialogClickListener(YoShakeFragment fragment) {
        this.fragment = fragment;
    }
}
