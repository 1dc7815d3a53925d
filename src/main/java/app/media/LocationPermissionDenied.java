/*
 * Serves as a PermissionX callback: when denied permissions can only be granted from system
 * settings, it shows the library's dialog asking the user to go there.
 */
package app.media;

import android.content.Context;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import com.normelix.yo.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionDenied implements ForwardToSettingsCallback {

    public final Context context;

    public LocationPermissionDenied(Context context) {
        this.context = context;
    }

    @Override
    public final void onForwardToSettings(ForwardScope permissionDeniedScope, List<String> list) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(permissionDeniedScope, "scope");
        Intrinsics.checkNotNullParameter(list, "deniedList");
        // The same location reason text covers whatever permissions are in the denied list. The
        // confirm and cancel labels come from the app's own strings.
        String reasonText = context.getString(R.string.permission_location);
        Intrinsics.checkNotNullExpressionValue(reasonText, "context.getString(com.jd…ring.permission_location)");
        String confirmText = context.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirmText, "context.getString(com.jd…amental.R.string.confirm)");
        // The denied list is passed on so the dialog covers exactly those permissions; confirming
        // leads to the app's settings page.
        permissionDeniedScope.showForwardToSettingsDialog(list, reasonText, confirmText, context.getString(R.string.cancel));
    }
}
