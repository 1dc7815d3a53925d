package com.talvetra.mln.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.mls.MlsFactory;
import app.common.mls.engine.MlsEnvironment;
import engine.app.script.BundleParser;
import engine.app.script.registry.LuaRegistry;

/** MuaApplication's ten registers land in each new Lua state, and every method a bridge lists reaches Java. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegistersTest {
    static final String[] REGISTERS = {"com$$talvetra$$mls$$fun$$ud", "com$$jdd$$mln$$kit$$wrapper_mln$$ud",
            "com$$talvetra$$voice$$recorder$$ud", "com$$jdd$$mln$$kit$$wrapper_onestep_login$$ud", "com$$mm$$sdkdemo$$ud",
            "com$$jdd$$mln$$kit$$wrapper_fundamental$$ud", "com$$luck$$picture$$lib$$ud", "com$$jdd$$mln$$kit$$svga",
            "com$$jdd$$mln$$kit$$wrapper_mmstatistics$$ud", "com$$normelix$$yo$$share"};

    /** Loads the registers the way MuaApplication.onCreate does. */
    public static void loadAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : REGISTERS) {
            Class<?> r = Class.forName("com.talvetra.mln.bridge." + name + "$$Register");
            MlsEnvironment.init(app, true);
            MlsFactory.create(app, false)
                    .addUD((LuaRegistry.UserdataHolder[]) r.getMethod("registerUD").invoke(null))
                    .addSingleInstance((BundleParser.SingleInstanceHolder[]) r.getMethod("registerSingleInstance").invoke(null))
                    .addLT((LuaRegistry.StaticHolder[]) r.getMethod("registerLT").invoke(null))
                    .addLuaConstants((Class[]) r.getMethod("registerLuaConstants").invoke(null))
                    .addCovert((BundleParser.ConverterHolder[]) r.getMethod("registerCovert").invoke(null));
        }
    }

    @Test
    public void everyRegisteredBridgeBindsItsListedMethods() throws Exception {
        loadAll();
        Globals globals = new Globals();
        MlsEnvironment.install(globals);
        List<String> unbound = new ArrayList<>();
        for (LuaRegistry.UserdataHolder h : MlsEnvironment.registry.userdata) {
            unbound.addAll(unbound(h.luaName, h.methods != null ? h.clz : wrapper(h.clz, "_udwrapper"), h.methods, false));
        }
        for (Map.Entry<String, Class<?>> e : globals.singleInstanceClasses.entrySet()) {
            unbound.addAll(unbound(e.getKey(), wrapper(e.getValue(), "_udwrapper"), null, false));
        }
        for (Map.Entry<String, Class<?>> e : globals.staticClasses.entrySet()) {
            unbound.addAll(unbound(e.getKey(), wrapper(e.getValue(), "_sbwrapper"), null, true));
        }
        assertEquals(List.of(), unbound);
        assertEquals(globals.userdataClasses.get("MixLabel"), com.normelix.yo.ud.UDMixLabel.class);
    }

    private static Class<?> wrapper(Class<?> clz, String suffix) {
        try {
            return Class.forName(clz.getName() + suffix);
        } catch (ClassNotFoundException e) {
            return clz;
        }
    }

    private static List<String> unbound(String luaName, Class<?> clz, String[] methods, boolean statics) throws Exception {
        List<String> missing = new ArrayList<>();
        if (methods == null) {
            for (String f : new String[]{"methods", "LUA_METHODS"}) {
                try {
                    methods = (String[]) clz.getField(f).get(null);
                    break;
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        if (methods == null) {
            return missing; // a class without a list (MediaEdit, Camera ...) only has to resolve
        }
        for (String m : methods) {
            try {
                Method method = statics ? clz.getMethod(m, long.class, LuaValue[].class) : clz.getMethod(m, LuaValue[].class);
                if (statics != Modifier.isStatic(method.getModifiers())) {
                    missing.add(luaName + "." + m);
                }
            } catch (NoSuchMethodException e) {
                missing.add(luaName + "." + m);
            }
        }
        return missing;
    }
}
