package app.common.mls.engine;

import android.content.Context;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import app.mls.env.MlnEnvConfig;
import engine.app.script.BundleParser;
import engine.app.script.registry.LuaRegistry;

/**
 * The Lua environment of the process: the application context and every bridge the generated
 * registers hand in through {@link app.common.mls.MlsFactory}; install() puts them into a new Lua state.
 */
public final class MlsEnvironment {
    public static Context context;
    public static boolean debug;

    public static final LuaRegistry registry = new LuaRegistry();
    public static final BundleParser bundleParser = BundleParser.holder;
    public static MlnEnvConfig config;
    public static final List<Class> constants = new ArrayList<>();

    private MlsEnvironment() {
    }

    /** Called once per register; later calls keep the bridges already added. */
    public static void init(Context context, boolean debug) {
        MlsEnvironment.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MlsEnvironment.debug = debug;
    }

    /**
     * Registers every bridge in the state: userdata, static and single-instance classes, and each
     * constant class as a global table of its public static number and string fields.
     */
    public static synchronized void install(Globals globals) {
        registry.install(globals);
        bundleParser.install(globals);
        for (Class clz : constants) {
            LuaTable table = new LuaTable();
            for (Field f : clz.getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    Object v = f.get(null);
                    if (v instanceof Number) {
                        table.set(f.getName(), LuaNumber.valueOf(((Number) v).doubleValue()));
                    } else if (v instanceof String) {
                        table.set(f.getName(), LuaString.valueOf((String) v));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
            globals.set(clz.getSimpleName(), table);
        }
    }
}
