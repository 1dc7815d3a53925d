package app.share.list;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.share.view.ShareDialog;

import app.startup.dialog.DialogFragmentKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * On each click, dismisses the share dialog captured at construction through
 * DialogFragmentKt.dismissSafely, after the VdsAgent click hook and the Kotlin check that the
 * dialog is not null.
 */
public final class ShareDialogHideListener implements View.OnClickListener {
    public final ShareDialog dialog;

    @Override
    public final void onClick(View view) {
        ShareDialog dialog = this.dialog;
        int flag = ShareDialog.DEFAULT_FLAG;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(dialog, "");
        DialogFragmentKt.dismissSafely(dialog);
    }

    public ShareDialogHideListener(ShareDialog dialog) {
        this.dialog = dialog;
    }
}
