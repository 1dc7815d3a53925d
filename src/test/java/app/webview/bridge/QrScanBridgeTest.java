package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.launch.page.PageLifecycle;
import com.normelix.yo.ui.qr.QRScanActivity;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** The web-view creation hook gives each page the "ui" bridge, whose qr_scan opens the scan screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrScanBridgeTest {

    @Test
    public void qrScanOpensTheScanScreen() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MKWebView page = new MKWebView(screen);
        YoWebBridgeConfig.RegisterUiHandler.INSTANCE.invoke(screen, page, new PageLifecycle(page));

        assertTrue(page.callBridge("ui", "qr_scan", new JSONObject()));
        assertEquals(QRScanActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.callBridge("ui", "share", new JSONObject()));
    }
}
