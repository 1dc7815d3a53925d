package app.common.mls;

import android.content.Context;

import java.util.Collections;

import app.common.mls.engine.MlsEnvironment;
import engine.app.script.BundleParser;
import engine.app.script.registry.LuaRegistry;

/**
 * Takes the bridges of one generated register into the process's Lua environment.
 */
public final class MlsFactory {
    public final Context context;
    public final boolean debug;

    private MlsFactory(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
    }

    public static MlsFactory create(Context context, boolean debug) {
        return new MlsFactory(context, debug);
    }

    public MlsFactory addUD(LuaRegistry.UserdataHolder[] holders) {
        synchronized (MlsEnvironment.class) {
            MlsEnvironment.registry.addUserdata(holders);
        }
        return this;
    }

    public MlsFactory addLT(LuaRegistry.StaticHolder[] holders) {
        synchronized (MlsEnvironment.class) {
            MlsEnvironment.registry.addStatic(holders);
        }
        return this;
    }

    public MlsFactory addSingleInstance(BundleParser.SingleInstanceHolder[] holders) {
        synchronized (MlsEnvironment.class) {
            MlsEnvironment.bundleParser.addSingleInstance(holders);
        }
        return this;
    }

    public MlsFactory addCovert(BundleParser.ConverterHolder[] holders) {
        synchronized (MlsEnvironment.class) {
            MlsEnvironment.bundleParser.addConverter(holders);
        }
        return this;
    }

    public MlsFactory addLuaConstants(Class[] classes) {
        synchronized (MlsEnvironment.class) {
            Collections.addAll(MlsEnvironment.constants, classes);
        }
        return this;
    }
}
