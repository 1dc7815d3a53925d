package app.bridge.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import app.context.AppContext;
import app.core.web.webcache.ConnectionRegistry;
import app.core.web.webcache.LocalServerHost;
import app.launch.page.PageLifecycle;
import app.webview.bridge.YoWebBridgeConfig;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** A page's "server"/"startServer" call starts the local server, whose rules turn away unknown paths and wrong signs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"app.bridge.task"})
public class StartServerTaskTest {

    public static JSONObject answer(ShadowWebView page, String before) throws Exception {
        for (int i = 0; i < 2000 && java.util.Objects.equals(page.getLastEvaluatedJavascript(), before); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String js = page.getLastEvaluatedJavascript();
        return new JSONObject(new org.json.JSONTokener(js.substring(3, js.length() - 1)).nextValue().toString());
    }

    /** A page with the bridges the web-view creation hook gives it. */
    public static MKWebView page(android.content.Context screen) {
        MKWebView page = new MKWebView(screen);
        YoWebBridgeConfig.RegisterUiHandler.INSTANCE.invoke(screen, page, new PageLifecycle(page));
        return page;
    }

    private static int status(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.2:7356" + path).openConnection();
        return c.getResponseCode();
    }

    @After
    public void tearDown() {
        LocalServerHost.close();
    }

    @Test
    public void startServerAnswersHostPortAndSignAndTheRulesHold() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MKWebView page = new MKWebView(app);
        YoWebBridgeConfig.RegisterUiHandler.INSTANCE.invoke(app, page, new PageLifecycle(page));

        page.callBridge("server", "startServer", new JSONObject().put("callback", "cb"));
        assertEquals("no bid!", answer(shadowOf(page), null).getString("error"));

        String before = shadowOf(page).getLastEvaluatedJavascript();
        page.callBridge("server", "startServer", new JSONObject().put("bid", "h8-bid").put("callback", "cb"));
        JSONObject started = answer(shadowOf(page), before);
        assertEquals("127.0.0.2", started.getString("host"));
        assertEquals(7356, started.getInt("port"));
        assertTrue(ConnectionRegistry.getInstance().bids.contains("h8-bid"));

        ConnectionRegistry.getInstance().paths.add("/h8/page");
        assertEquals(403, status("/h8/other"));
        assertEquals(401, status("/h8/page?sign=wrong"));

        HttpURLConnection close = (HttpURLConnection) new URL("http://127.0.0.2:7356/h8/page").openConnection();
        close.setDoOutput(true);
        close.getOutputStream().write(("url=/close&sign=" + started.getString("sign")).getBytes("UTF-8"));
        assertEquals(200, close.getResponseCode());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LocalServerHost.isRunning());
    }
}
