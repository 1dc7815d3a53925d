/*
 * A shared single instance for permission requests that need the settings screen: it shows the
 * library's forward-to-settings dialog for the given list with a fixed message; the other two
 * strings are the dialog's button texts.
 */
package app.share.callback;

import java.util.List;

public final class RecordPermissionRequestListener implements com.permissionx.guolindev.callback.ForwardToSettingsCallback {
    public static final RecordPermissionRequestListener INSTANCE = new RecordPermissionRequestListener();

    @Override
    public final void onForwardToSettings(com.permissionx.guolindev.request.ForwardScope scope, List list) {
        scope.showForwardToSettingsDialog(list,
                "\u9700\u8981\u5f00\u542f\u5f55\u97f3\u6743\u9650\uff0c\u624d\u53ef\u4ee5\u5f00\u59cb\u5f55\u5236\u97f3\u9891",
                "", "");
    }
}
