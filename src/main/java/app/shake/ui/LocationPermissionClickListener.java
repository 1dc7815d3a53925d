/*
 * On click, asks LocationPermissionHelper for location permission on behalf of the shake fragment.
 * It passes the stored KEY_HAS_REFUSED_SHAKE_LOCATION_PERMISSION flag, false when absent, and a
 * LocationPermissionCallback built around a RetryShakeAction for the same fragment.
 */
package app.shake.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.shake.YoShakeFragment;

import app.media.LocationPermissionHelper;
import app.storage.kv.KvFacade;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public final YoShakeFragment fragment;

    @Override
    public final void onClick(View view) {
        YoShakeFragment yoShakeFragment = this.fragment;
        int i = YoShakeFragment.INIT_FLAG;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(yoShakeFragment, "this$0");
        LocationPermissionHelper.requestLocationPermission(yoShakeFragment, KvFacade.getBooleanIfEnabled("KEY_HAS_REFUSED_SHAKE_LOCATION_PERMISSION", false), new LocationPermissionCallback(new RetryShakeAction(yoShakeFragment)));
    }

    public LocationPermissionClickListener(YoShakeFragment fragment) {
        this.fragment = fragment;
    }
}
