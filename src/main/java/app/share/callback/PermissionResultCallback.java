/*
 * A shared single instance for permission requests: when granted is false it calls
 * ToastHelper.postText; when granted is true it does nothing.
 */
package app.share.callback;

import java.util.List;

import app.toast.ToastHelper;

public final class PermissionResultCallback implements com.permissionx.guolindev.callback.RequestCallback {
    public static final PermissionResultCallback INSTANCE = new PermissionResultCallback();

    @Override
    public final void onResult(boolean granted, List grantedList, List deniedList) {
        if (!granted) {
            ToastHelper.postText("", 0);
        }
    }
}
