/*
 * Wraps another PermissionX RequestCallback. When the request ends, it dismisses the app's
 * permission dialog and then hands the all-granted flag and both lists, unchanged, to the wrapped
 * callback.
 */
package app.base2;

import com.normelix.yo.view.PermissionDialog;
import com.permissionx.guolindev.callback.RequestCallback;

import app.startup.dialog.DialogFragmentKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionGrantCallback implements RequestCallback {
    public final PermissionDialog permissionDialog;
    public final RequestCallback callback;

    @Override
    public final void onResult(boolean z, List granted, List inject) {
        PermissionDialog permissionDialog = this.permissionDialog;
        RequestCallback callback = this.callback;
        Intrinsics.checkNotNullParameter(permissionDialog, "$permissionDialog");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(granted, "granted");
        Intrinsics.checkNotNullParameter(inject, "inject");
        // Dismissal comes before delegation, so the wrapped callback runs after the dialog is
        // closed. A null dialog, callback or list throws before either step.
        DialogFragmentKt.dismissSafely(permissionDialog);
        callback.onResult(z, granted, inject);
    }

    public PermissionGrantCallback(PermissionDialog permissionDialog, RequestCallback permissionResultListener) {
        this.permissionDialog = permissionDialog;
        this.callback = permissionResultListener;
    }
}
