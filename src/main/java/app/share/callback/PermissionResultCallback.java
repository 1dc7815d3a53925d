package app.share.callback;

import java.util.List;

import app.toast.ToastHelper;

public final class PermissionResultCallback implements e.v.a.b.c {
    public static final PermissionResultCallback INSTANCE = new PermissionResultCallback();

    @Override
    public final void a(boolean granted, List grantedList, List deniedList) {
        if (!granted) {
            ToastHelper.postText("", 0);
        }
    }
}
