package app.base2;

import com.normelix.yo.view.PermissionDialog;

import app.startup.dialog.DialogFragmentKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a permission result listener so the permission dialog closes before the result is passed
 * on.
 */
public final class PermissionGrantCallback implements e.v.a.b.c {
    public final PermissionDialog permissionDialog;
    public final e.v.a.b.c callback;

    @Override
    public final void a(boolean z, List granted, List inject) {
        PermissionDialog permissionDialog = this.permissionDialog;
        e.v.a.b.c callback = this.callback;
        Intrinsics.e(permissionDialog, "$permissionDialog");
        Intrinsics.e(callback, "$callback");
        Intrinsics.e(granted, "granted");
        Intrinsics.e(inject, "inject");
        // Dismiss first, so the wrapped callback runs with the dialog already gone.
        DialogFragmentKt.dismissSafely(permissionDialog);
        callback.a(z, granted, inject);
    }

    public PermissionGrantCallback(PermissionDialog permissionDialog, e.v.a.b.c permissionResultListener) {
        this.permissionDialog = permissionDialog;
        this.callback = permissionResultListener;
    }
}
