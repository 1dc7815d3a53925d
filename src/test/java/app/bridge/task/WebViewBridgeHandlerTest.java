package app.bridge.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;
import app.launch.page.PageLifecycle;
import app.webcache.WebViewPool;
import app.webview.bridge.YoWebBridgeConfig;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** A page's "webview" bridge (registered when its web view is created) prepares a pooled web view for a url and destroys it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewBridgeHandlerTest {

    @Test
    public void prepareLoadsAPooledViewAndDestroyReleasesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MKWebView page = new MKWebView(app);
        YoWebBridgeConfig.RegisterUiHandler.INSTANCE.invoke(app, page, new PageLifecycle(page));
        String url = "http://127.0.0.1:1/h8-next.html";

        assertTrue(page.callBridge("webview", "prepare", new JSONObject().put("url", url).put("callback", "cb")));
        shadowOf(Looper.getMainLooper()).idle();
        WebViewPool pool = WebViewPool.getInstance();
        MKWebView pooled = pool.keyedViews.get(url);
        assertEquals(url, shadowOf(pooled).getLastLoadedUrl());
        assertSame(url, pool.keysByView.get(pooled));
        assertTrue(pool.childViews.get(page).contains(pooled));
        assertEquals("cb(\"{\\\"status\\\":0}\")", shadowOf(page).getLastEvaluatedJavascript());

        page.callBridge("webview", "prepare", new JSONObject().put("url", url)); // a prepared url is not loaded twice
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pooled, pool.keyedViews.get(url));

        assertTrue(page.callBridge("webview", "destroy", new JSONObject().put("url", url)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pooled.isReleased);
        assertFalse(pool.keyedViews.containsKey(url) || pool.keysByView.containsKey(pooled) || pool.childViews.containsKey(page));
        assertFalse(page.callBridge("webview", "reload", new JSONObject()));
    }
}
