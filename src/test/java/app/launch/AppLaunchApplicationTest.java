package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import app.context.AppContext;
import app.launch.bridge.AppBridgeHandler;
import app.mk.setup.web.WebViewCallbackHolder;
import app.webview.bridge.YoWebBridgeConfig;
import mklib.core.api.ConfigRequests;
import mklib.core.bridge.BridgeHandlerManager;
import mklib.core.kit.MKKit;
import talvetra.com.mklibrary.globalevent.MKEventManager;

/** The MK kit module, attached and created as MuaApplication does, sets up the kit from the MkSetterConfig bean. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLaunchApplicationTest {

    @Test
    public void onCreateSetsUpTheKitFromTheConfigBean() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        AppLaunchApplication module = new AppLaunchApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(module, app);
        module.onCreate();

        assertTrue(BridgeHandlerManager.instance.handler instanceof AppBridgeHandler);
        assertSame(YoWebBridgeConfig.RegisterUiHandler.INSTANCE, WebViewCallbackHolder.getWebViewCallback());
        assertTrue(ConfigRequests.checkUpdate.url.endsWith("/v4/config/ext/checkUpdate"));
        assertTrue(ConfigRequests.updateList.url.endsWith("/v4/config/ext/getUpdatelist"));
        assertTrue(ConfigRequests.webConfig.url.endsWith("/v4/config/ext/getWebConfig"));
        assertEquals("", ConfigRequests.webConfig.params.get("extChannel"));
        assertTrue(ConfigRequests.webConfig.headers.containsKey("Uagent"));
        assertSame(app, MKEventManager.getInstance().context);
        assertTrue(MKKit.context != null);
    }
}
