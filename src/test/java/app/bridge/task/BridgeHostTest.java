package app.bridge.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** The page's "ui" bridge checks installed packages and opens the dial, SMS and page dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeHostTest {

    private static void click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void packageCheckDialAndSmsGoThroughTheUiBridge() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MKWebView page = StartServerTaskTest.page(screen);

        JSONObject apps = new JSONObject().put("callback", "cb")
                .put("self", new JSONObject().put("pkg_android", screen.getPackageName()))
                .put("other", new JSONObject().put("pkg_android", "h8.no.such.app"));
        assertTrue(page.callBridge("ui", "checkApps", apps));
        JSONObject found = StartServerTaskTest.answer(shadowOf(page), null);
        assertEquals(1, found.getInt("self"));
        assertEquals(0, found.getInt("other"));
        assertEquals(2, found.length());

        page.callBridge("ui", "callPhone", new JSONObject().put("phone", "10086"));
        click(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        page.callBridge("ui", "sendSms", new JSONObject().put("phone", "10010").put("content", "hi"));
        click(DialogInterface.BUTTON_POSITIVE);
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals("smsto:10010", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));

        String before = shadowOf(page).getLastEvaluatedJavascript();
        page.callBridge("ui", "showDialog", new JSONObject().put("callback", "cb").put("btn2", "no"));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, StartServerTaskTest.answer(shadowOf(page), before).getInt("button"));
    }
}
