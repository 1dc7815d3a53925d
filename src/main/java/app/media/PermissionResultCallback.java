/*
 * Passes PermissionX's all-granted flag to a Boolean callback and then closes the permission
 * dialog held by LocationPermissionHelper.
 */
package app.media;

import com.permissionx.guolindev.callback.RequestCallback;
import app.startup.dialog.DialogFragmentKt;

import com.normelix.yo.view.PermissionDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultCallback implements RequestCallback {

    public final Function1<? super Boolean, Unit> callBack;

    public PermissionResultCallback(Function1<? super Boolean, Unit> function1) {
        this.callBack = function1;
    }

    @Override
    public final void onResult(boolean z, List<String> list, List<String> list2) {
        Function1<? super Boolean, Unit> callBack = this.callBack;
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        Intrinsics.checkNotNullParameter(list, "<anonymous parameter 1>");
        Intrinsics.checkNotNullParameter(list2, "<anonymous parameter 2>");
        // Only the flag is forwarded; the granted and denied lists are checked for null and then
        // ignored. The callback runs before the dialog is dismissed.
        callBack.invoke(Boolean.valueOf(z));
        DialogFragmentKt.dismissSafely(LocationPermissionHelper.INSTANCE.getPermissionDialog());
    }
}
