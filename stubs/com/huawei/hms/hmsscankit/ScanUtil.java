// Stand-in for Huawei ScanKit's scan launcher. There is no scanner here (no camera engine): the options are
// kept, no scan screen opens and no result comes back under the request code. Returns the SDK's SUCCESS (0).
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    public static final int SUCCESS = 0;
    public static final String RESULT = "SCAN_RESULT";
    public static final String RESULT_CODE = "SCAN_RESULT_CODE";

    private static HmsScanAnalyzerOptions lastOptions;
    private static int lastRequestCode;

    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        lastRequestCode = requestCode;
        lastOptions = options;
        return SUCCESS;
    }
}
