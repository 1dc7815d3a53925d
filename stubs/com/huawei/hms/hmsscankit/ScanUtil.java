// Stand-in for Huawei ScanKit's scan launcher. There is no camera engine here: startScan opens the
// stand-in scan screen (ScanKitActivity) for a result under the request code, and that screen reads
// the camera's frame, a bitmap set in `frame`, decoding it with ZXing as decodeWithBitmap does.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public final class ScanUtil {
    public static final int SUCCESS = 0;
    public static final String RESULT = "SCAN_RESULT";
    public static final String RESULT_CODE = "SCAN_RESULT_CODE";

    /** What the camera sees: the frame the scan screen decodes. */
    public static volatile Bitmap frame;

    private ScanUtil() {
    }

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return SUCCESS;
    }

    /** The codes found in the bitmap: one, or none when nothing decodes. */
    public static HmsScan[] decodeWithBitmap(Context context, Bitmap bitmap, HmsScanAnalyzerOptions options) {
        if (bitmap == null) {
            return new HmsScan[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            return new HmsScan[]{new HmsScan(result.getText(), HmsScan.QRCODE_SCAN_TYPE)};
        } catch (Exception notFound) {
            return new HmsScan[0];
        }
    }

    /** The scan screen: decodes the current frame and returns it as ScanKit does (code 0 and the scan). */
    public static class ScanKitActivity extends Activity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            HmsScan[] found = decodeWithBitmap(this, frame, null);
            if (found.length > 0) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_CODE, SUCCESS).putExtra(RESULT, found[0]));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
