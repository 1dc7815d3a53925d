// Stand-in for engine.app.script.registry.LuaRegistry of the maker's MLN Lua engine: the registry of userdata
// and static bridges that the generated com.talvetra.mln.bridge.*Register classes fill; install() hands them to
// a Lua state.
package engine.app.script.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.luaj.vm2.Globals;

public class LuaRegistry {
    /** A userdata class scripts make instances of, under a script name. */
    public static class UserdataHolder {
        public final String luaName;
        public final Class<?> clz;
        /** True for the view userdata (the ones listed with their methods). */
        public final boolean isView;
        public final boolean lazy;
        /** The methods scripts may call; null when the class lists none. */
        public final String[] methods;

        public UserdataHolder(String luaName, Class<?> clz, boolean isView, boolean lazy, String[] methods) {
            this.luaName = luaName;
            this.clz = clz;
            this.isView = isView;
            this.lazy = lazy;
            this.methods = methods;
        }
    }

    /** A class of static bridge methods, under a script name. */
    public static class StaticHolder {
        public final String luaName;
        public final Class<?> clz;

        public StaticHolder(String luaName, Class<?> clz) {
            this.luaName = luaName;
            this.clz = clz;
        }
    }

    public final List<UserdataHolder> userdata = new ArrayList<>();
    public final List<StaticHolder> statics = new ArrayList<>();

    public static UserdataHolder newUserdataHolder(String luaName, Class<?> clz, boolean isView, boolean lazy) {
        return new UserdataHolder(luaName, clz, isView, lazy, null);
    }

    public static UserdataHolder newUserdataHolderWithMethods(String luaName, Class<?> clz, boolean isView, String[] methods) {
        return new UserdataHolder(luaName, clz, isView, false, methods);
    }

    public static StaticHolder newStaticHolder(String luaName, Class<?> clz) {
        return new StaticHolder(luaName, clz);
    }

    public void addUserdata(UserdataHolder... holders) {
        Collections.addAll(userdata, holders);
    }

    public void addStatic(StaticHolder... holders) {
        Collections.addAll(statics, holders);
    }

    /** Registers every bridge in the state. */
    public void install(Globals globals) {
        for (UserdataHolder h : userdata) {
            globals.registerUserdata(h.luaName, h.clz);
        }
        for (StaticHolder h : statics) {
            globals.registerStatic(h.luaName, h.clz);
        }
    }
}
