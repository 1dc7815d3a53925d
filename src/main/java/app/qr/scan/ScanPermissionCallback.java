/*
 * Receives the outcome of a permission request for the QR scan screen. If it was granted, the HMS
 * scan UI starts with error checking on and request code 18, under which the activity gets the
 * scan result; if not, the activity closes.
 */
package app.qr.scan;

import android.app.Activity;

import com.normelix.yo.ui.qr.QRScanActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScanPermissionCallback implements RequestCallback {
    public final QRScanActivity activity;

    @Override
    public final void onResult(boolean granted, List<String> grantedList, List<String> deniedList) {
        Activity activity = this.activity;
        int i = QRScanActivity.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The granted and denied lists are only null-checked; the decision rests on the granted
        // flag alone.
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        if (granted) {
            ScanUtil.startScan(activity, 18, new HmsScanAnalyzerOptions.Creator().setErrorCheck(true).create());
            return;
        }
        activity.finish();
    }

    public ScanPermissionCallback(QRScanActivity activity) {
        this.activity = activity;
    }
}
