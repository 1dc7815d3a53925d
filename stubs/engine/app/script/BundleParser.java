// Stand-in for engine.app.script.BundleParser of the maker's MLN Lua engine: keeps the single-instance bridges
// and the value converters that the generated com.talvetra.mln.bridge.*Register classes list; install() hands
// the single instances to a Lua state.
package engine.app.script;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

public class BundleParser {
    /** Lua value to the Java object of a converted class. */
    public interface ToJava<T> {
        T toJava(LuaValue value);
    }

    /** Java object of a converted class to its Lua value. */
    public interface ToLua<T> {
        LuaValue toLua(Globals globals, T value);
    }

    /** How one Java class crosses to and from Lua. */
    public static class ConverterHolder {
        public final Class<?> clz;
        public final ToJava<?> toJava;
        public final ToLua<?> toLua;

        public <T> ConverterHolder(Class<T> clz, ToJava<T> toJava, ToLua<T> toLua) {
            this.clz = clz;
            this.toJava = toJava;
            this.toLua = toLua;
        }
    }

    /** A class of which each Lua state has one instance, under a script name. */
    public static class SingleInstanceHolder {
        public final String luaName;
        public final Class<?> clz;

        public SingleInstanceHolder(String luaName, Class<?> clz) {
            this.luaName = luaName;
            this.clz = clz;
        }
    }

    /** Starts of the engine still to come before the parser is registered; the last start registers it. */
    public static final AtomicInteger initCounter = new AtomicInteger(1);
    /** The parser of the process. */
    public static final BundleParser holder = new BundleParser();

    public final List<ConverterHolder> converters = new ArrayList<>();
    public final List<SingleInstanceHolder> singleInstances = new ArrayList<>();

    public void addConverter(ConverterHolder... holders) {
        Collections.addAll(converters, holders);
    }

    public void addSingleInstance(SingleInstanceHolder... holders) {
        Collections.addAll(singleInstances, holders);
    }

    public void install(Globals globals) {
        for (SingleInstanceHolder h : singleInstances) {
            globals.registerSingleInstance(h.luaName, h.clz);
        }
    }
}
