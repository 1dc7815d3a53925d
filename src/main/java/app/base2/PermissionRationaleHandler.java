/*
 * Closes the app's permission dialog, then asks PermissionX to show its reason dialog for the
 * listed permissions. The dialog uses the stored hint as its message and the activity's localized
 * confirm and cancel labels. PermissionX calls onExplainReason with an ExplainScope and the
 * permissions that need an explanation.
 */
package app.base2;

import android.app.Activity;

import com.normelix.yo.R;
import com.normelix.yo.view.PermissionDialog;

import app.startup.dialog.DialogFragmentKt;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionRationaleHandler implements ExplainReasonCallback {
    public final PermissionDialog permissionDialog;
    public final String hint;
    public final Activity activity;

    public PermissionRationaleHandler(PermissionDialog permissionDialog, String str, Activity activity) {
        this.permissionDialog = permissionDialog;
        this.hint = str;
        this.activity = activity;
    }

    @Override
    public final void onExplainReason(ExplainScope scope, List deniedList) {
        PermissionDialog permissionDialog = this.permissionDialog;
        String hint = this.hint;
        Activity activity = this.activity;
        // Any null among the dialog, hint, scope or list throws before the dialog is touched.
        Intrinsics.checkNotNullParameter(permissionDialog, "$permissionDialog");
        Intrinsics.checkNotNullParameter(hint, "$hint");
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        // Dismissing first leaves only PermissionX's reason dialog on screen.
        DialogFragmentKt.dismissSafely(permissionDialog);
        String string = activity.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(string, "this.getString(R.string.confirm)");
        // Same flow as the settings handler, except it calls showRequestReasonDialog rather than
        // the settings prompt.
        scope.showRequestReasonDialog(deniedList, hint, string, activity.getString(R.string.cancel));
    }
}
