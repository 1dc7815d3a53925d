package com.ralrarix.mln.kit.wrapper_onestep_login.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.normelix.yo.ud.LuaBridgesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaUserdata;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.bridge.app.BridgeApplication;
import kit.login.onestep.wrapper.number.OneStepLoginState;
import login.api.AuthConfig;

/** "OneStepLogin" asks the SIM's carrier for the masked number, then for the login token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneStepLoginTest {
    private final List<String> got = new ArrayList<>();

    private LuaFunction note(Globals globals) {
        return new LuaFunction(globals, args -> {
            StringBuilder s = new StringBuilder();
            for (org.luaj.vm2.LuaValue a : args) s.append(a.toJavaString()).append('|');
            got.add(s.toString());
            return null;
        });
    }

    @Test
    public void numberComesFromTheSimCarrierAndLoginWaitsForIt() throws Exception {
        Globals globals = LuaBridgesTest.page("h3-onestep");
        Application app = RuntimeEnvironment.getApplication();
        BridgeApplication bridge = new BridgeApplication(); // builds the AuthConfig from the app's beans
        java.lang.reflect.Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(bridge, app);
        bridge.onCreate();
        LuaUserdata ud = globals.newUserdata("OneStepLogin");

        // The app ships no carrier keys: no provider can start.
        Globals.call(ud, "getNum", note(globals));
        assertEquals(List.of("false|初始化失败|"), got);

        // A build with China Telecom keys on a Telecom SIM: the carrier refuses (no data connection here).
        AuthConfig.Builder keys = new AuthConfig.Builder();
        keys.context = app;
        keys.appId = BridgeApplication.Companion.getSdk().appId;
        keys.secondKey = "h3-ct-id";
        keys.secondValue = "h3-ct-key";
        java.lang.reflect.Field sdk = BridgeApplication.class.getDeclaredField("sdk");
        sdk.setAccessible(true);
        sdk.set(null, new AuthConfig(keys));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46003");
        got.clear();
        Globals.call(ud, "getNum", note(globals));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("false|no China Telecom data connection|"), got);

        // Without an offered number the token is not asked for.
        got.clear();
        Globals.call(ud, "loginAuth", note(globals));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("预取号未成功", ShadowToast.getTextOfLatestToast());
        assertTrue(got.isEmpty());

        // Offered, but the carrier gave no codes: the script hears of a failed login as JSON.
        OneStepLoginState.numberOffered = true;
        Globals.call(ud, "loginAuth", note(globals));
        shadowOf(Looper.getMainLooper()).idle();
        OneStepLoginState.numberOffered = false;
        assertEquals(1, got.size());
        assertTrue(got.get(0), got.get(0).contains("\"success\":false"));
    }
}
