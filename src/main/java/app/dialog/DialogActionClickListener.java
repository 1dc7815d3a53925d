/*
 * Handles clicks on a CommonPicDialog's confirm action: it runs the dialog's onConfirmClick
 * callback when one is set and then closes the dialog.
 */
package app.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.update.CommonPicDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionClickListener implements View.OnClickListener {

    public final CommonPicDialog dialog;

    public DialogActionClickListener(CommonPicDialog commonPicDialog) {
        this.dialog = commonPicDialog;
    }

    @Override
    public final void onClick(View view) {
        CommonPicDialog dialog = this.dialog;
        int i = CommonPicDialog.DEFAULT_VALUE;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Function0<Unit> function0 = dialog.onConfirmClick;
        if (function0 != null) {
            function0.invoke();
        }
        // Dismissal comes after the callback and happens whether or not a callback is set. The
        // state-loss variant keeps it from failing once the host's state is saved.
        dialog.dismissAllowingStateLoss();
    }
}
