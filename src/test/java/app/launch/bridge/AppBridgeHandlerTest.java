package app.launch.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import app.bridge.action.ActionCallback;
import app.bridge.action.ActionHandler;
import app.bridge.action.ActionRequest;
import app.bridge.action.BridgeRegistry;
import mklib.core.bridge.BridgeHandlerManager;
import talvetra.com.mklibrary.core.base.ui.MKWebView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppBridgeHandlerTest {

    private MKWebView view;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        BridgeRegistry.register("demo", "echo", new ActionHandler() {
            @Override
            public void handle(Context context, ActionRequest request, ActionCallback callback) {
                try {
                    callback.onResult(request, new JSONObject().put("got", request.data.optInt("n")));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        BridgeHandlerManager.instance = new BridgeHandlerManager();
        BridgeHandlerManager.instance.handler = new AppBridgeHandler();
        view = new MKWebView(RuntimeEnvironment.getApplication());
        shadow = shadowOf(view);
    }

    @Test
    public void pageCallRunsTheRegisteredActionAndAnswersItsCallback() throws Exception {
        assertTrue(view.callBridge("demo", "echo", new JSONObject("{\"callback\":\"cb\",\"n\":7}")));
        assertEquals("cb(\"{\\\"got\\\":7}\")", shadow.getLastEvaluatedJavascript());
    }

    @Test
    public void unregisteredActionIsNotAnswered() throws Exception {
        assertFalse(view.callBridge("demo", "missing", new JSONObject("{\"callback\":\"cb\"}")));
        assertNull(shadow.getLastEvaluatedJavascript());
    }
}
