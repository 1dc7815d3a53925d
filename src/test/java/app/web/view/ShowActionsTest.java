package app.web.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;
import com.talvetra.mk.bussiness.ui.MKWebActivity;

/** The web page shows its loading view while a page loads, and the error view, whose button reloads, when a page fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShowActionsTest {

    @Test
    public void loadingAndErrorViewsFollowThePage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        String url = "http://127.0.0.1:1/h8.html";
        MKWebActivity screen = Robolectric.buildActivity(MKWebActivity.class,
                new Intent(app, MKWebActivity.class).putExtra(MKWebActivity.PARAM_START_URL, url)).setup().get();
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();

        client.onPageStarted(screen.webView, url, null);
        assertEquals(View.VISIBLE, screen.pageViews.pageState.getRoot().getVisibility());
        client.onPageFinished(screen.webView, url);
        assertEquals(View.GONE, screen.pageViews.pageState.getRoot().getVisibility());

        client.onReceivedError(screen.webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, null);
        assertEquals(View.GONE, screen.webView.getVisibility());
        assertEquals("Oops! 出错了", screen.pageViews.pageModel.title.getText().toString());

        screen.pageViews.pageModel.back.performClick();
        assertEquals(View.VISIBLE, screen.webView.getVisibility());
        assertEquals(View.GONE, screen.pageViews.pageModel.getRoot().getVisibility());
    }
}
