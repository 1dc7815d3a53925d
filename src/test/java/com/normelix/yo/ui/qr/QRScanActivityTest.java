package com.normelix.yo.ui.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.context.AppContext;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.normelix.yo.MuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The QR scan screen: with the camera allowed it scans, and a code with a host opens in the MK web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRScanActivityTest {

    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    /** Scans the frame in front of the camera and returns the activity the scan screen led to, if any. */
    private static Intent scan(Bitmap frame) {
        ScanUtil.frame = frame;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<QRScanActivity> controller = Robolectric.buildActivity(QRScanActivity.class).setup();
        QRScanActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(18, request.requestCode);
        ActivityController<ScanUtil.ScanKitActivity> scanner =
                Robolectric.buildActivity(ScanUtil.ScanKitActivity.class, request.intent).setup();
        ShadowActivity scanned = shadowOf(scanner.get());
        shadow.receiveResult(request.intent, scanned.getResultCode(), scanned.getResultIntent());
        assertTrue(activity.isFinishing());
        Intent next;
        while ((next = shadow.getNextStartedActivity()) != null && next.getComponent().getClassName().equals(ScanUtil.ScanKitActivity.class.getName())) {
        }
        return next;
    }

    @Test
    public void aScannedLinkOpensInTheWebPageAndAnythingElseJustCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h5_qr");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent web = scan(qr("https://h5.example/page?x=1"));
        assertEquals("https://h5.example/page?x=1", web.getStringExtra("param_start_url"));
        assertEquals("https://h5.example/page?x=1", KvFacade.getString("MK_TEST_JUMP_URL", ""));

        assertNull(scan(qr("no host here")));
        assertNull(scan(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)));
    }
}
