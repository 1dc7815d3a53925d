package app.share.callback;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.context.AppContext;
import app.location.client.LocaterType;
import app.location.client.ResultCode;
import app.location.client.UserLocationCache;
import app.mls.convert.JavaValueConverter;
import app.mls.core.ScriptFunction;
import app.storage.kv.KvStoreManager;

/** A location fix for LTLocationManager's request reaches the script on the main thread and becomes the user's location. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationCallbackListenerTest {
    @Test
    public void aFixReachesTheScriptAndIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_location_lua");
        Globals globals = new Globals();
        List<String> heard = new ArrayList<>();
        ScriptFunction callback = JavaValueConverter.of(globals).toJava(new LuaFunction(globals, args -> {
            heard.add(args[0].toString());
            return LuaValue.NONE;
        }), ScriptFunction.class);
        Map<String, Object> map = new HashMap<>();
        Location fix = new Location("lbs");
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);

        new LocationCallbackListener(map, callback).onLocation(fix, true, ResultCode.RESULT_CODE_OK, LocaterType.AMAP);
        ShadowLooper.idleMainLooper();

        assertEquals(1, heard.size());
        assertEquals(1, map.get("state"));
        assertEquals(121.25, (Double) map.get("lng"), 1e-9);
        assertEquals(202, map.get("locaterType"));
        assertEquals(31.5, UserLocationCache.getLatitude(), 1e-9);
    }
}
