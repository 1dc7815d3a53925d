package app.share.list;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.share.view.ShareDialog;

import app.startup.dialog.DialogFragmentKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * On click, shows a two-item AlertDialog of options over the share dialog's activity, then
 * dismisses the share dialog. Choosing an item compares the chosen label with a fixed string and
 * closes the alert. The share dialog is closed whether or not an activity was found.
 */
public final class ShareOptionsClickListener implements View.OnClickListener {
    public final ShareDialog dialog;

    @Override
    public final void onClick(View view) {
        final ShareDialog dialog = this.dialog;
        int flag = ShareDialog.DEFAULT_FLAG;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(dialog, "");
        androidx.fragment.app.FragmentActivity activity = dialog.getActivity();
        // With no activity, no alert is shown, but the share dialog is still dismissed below.
        if (activity != null) {
            final String[] options = {"", ""};
            // The alert is built on the activity rather than on the dialog fragment, so closing
            // the share dialog does not take the alert with it.
            new AlertDialog.Builder(activity).setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface di, int i) {
                    int flag = ShareDialog.DEFAULT_FLAG;
                    VdsAgent.lambdaOnDialogClick(di, i);
                    Intrinsics.checkNotNullParameter(options, "$options");
                    Intrinsics.checkNotNullParameter(dialog, "");
                    Intrinsics.areEqual(options[i], "");
                    di.dismiss();
                }
            }).show();
        }
        // This runs as soon as show() returns, not when an option is chosen, so the share dialog
        // closes while the alert is still open.
        DialogFragmentKt.dismissSafely(dialog);
    }

    public ShareOptionsClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }
}
