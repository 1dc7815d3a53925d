/*
 * Serves as a PermissionX callback that explains why location access is needed after a request is
 * denied, by showing the library's request-reason dialog.
 */
package app.media;

import android.content.Context;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import com.normelix.yo.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionRationale implements ExplainReasonCallback {

    public final Context context;

    public LocationPermissionRationale(Context context) {
        this.context = context;
    }

    @Override
    public final void onExplainReason(ExplainScope permissionScope, List<String> list) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(permissionScope, "scope");
        Intrinsics.checkNotNullParameter(list, "deniedList");
        // This uses the same location reason string as LocationPermissionDenied, so both dialogs
        // show one message.
        String reasonText = context.getString(R.string.permission_location);
        Intrinsics.checkNotNullExpressionValue(reasonText, "context.getString(com.jd…ring.permission_location)");
        String confirmText = context.getString(R.string.confirm);
        Intrinsics.checkNotNullExpressionValue(confirmText, "context.getString(com.jd…amental.R.string.confirm)");
        // On confirm, PermissionX asks again for the permissions in the list; cancel ends the
        // request with them still denied.
        permissionScope.showRequestReasonDialog(list, reasonText, confirmText, context.getString(R.string.cancel));
    }
}
