package app.webview.ssl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The SSL error dialog opens over the web view's screen; either button closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SslErrorDialogTest {

    @Test
    public void dialogOpensAndEachButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView web = new WebView(activity);
        for (int button : new int[]{talvetra.com.mklibrary.R.id.btn_confirm, talvetra.com.mklibrary.R.id.btn_cancel}) {
            new SslErrorDialog(web, "").run();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
