// Stand-in for org.luaj.vm2.Globals of the maker's native Lua engine (MLN luaj fork): one Lua state. No VM runs;
// it keeps the global table, the registered bridges, the functions handed to Java, the loaded chunk and the
// last error, and reports errors to a listener.
package org.luaj.vm2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.mls.ScriptEngine;

public class Globals extends LuaTable {
    /** Whether the process runs the 32-bit engine. */
    public static final boolean D = !String.valueOf(System.getProperty("os.arch")).contains("64");

    private static final Map<Long, Globals> STATES = new HashMap<>();
    private static long nextState = 1;

    /** Listener for errors raised in a state. */
    public interface ErrorListener {
        void onError(Globals globals, Throwable error);
    }

    /** The state pointer (lua_State*). */
    public final long c;
    /** Status of the last chunk load: 0 loaded, other values failed. */
    public int f;
    /** Message of the last load error. */
    public String g;
    /** The last load error. */
    public Throwable h;
    /** Calls from Java into the state that are still running. */
    public long e_4;
    /** Native values released since the last sweep. */
    public int A;
    /** The engine (context, host, converter) this state runs for. */
    public ScriptEngine n;
    /** The chunk last loaded into the state, and its name. */
    public byte[] chunk;
    public String chunkName;
    public ErrorListener errorListener;

    /** Bridges registered in the state: script name to Java class. */
    public final Map<String, Class<?>> userdataClasses = new LinkedHashMap<>();
    public final Map<String, Class<?>> staticClasses = new LinkedHashMap<>();
    public final Map<String, Class<?>> singleInstanceClasses = new LinkedHashMap<>();

    private final Map<Long, LuaFunction> functions = new HashMap<>();
    private long nextFunctionKey = 1;
    private boolean destroyed;

    public Globals() {
        synchronized (STATES) {
            c = nextState++;
            STATES.put(c, this);
        }
    }

    /** The Globals of state L, or null when that state is gone. */
    public static Globals O(long L) {
        synchronized (STATES) {
            return STATES.get(L);
        }
    }

    static java.util.List<Globals> openStates() {
        synchronized (STATES) {
            return new java.util.ArrayList<>(STATES.values());
        }
    }

    /** How many states are open. */
    public static int Q() {
        synchronized (STATES) {
            return STATES.size();
        }
    }

    /** Clears the last load status and error before a new load. */
    public void F() {
        f = 0;
        g = null;
        h = null;
    }

    /** Sweeps the functions destroyed since the last sweep. */
    public void M() {
        Iterator<LuaFunction> it = functions.values().iterator();
        while (it.hasNext()) {
            if (it.next().destroyed) {
                it.remove();
            }
        }
        A = 0;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        super.destroy();
        functions.clear();
        map.clear();
        synchronized (STATES) {
            STATES.remove(c);
        }
    }

    public void registerUserdata(String luaName, Class<?> clz) {
        userdataClasses.put(luaName, clz);
    }

    public void registerStatic(String luaName, Class<?> clz) {
        staticClasses.put(luaName, clz);
    }

    public void registerSingleInstance(String luaName, Class<?> clz) {
        singleInstanceClasses.put(luaName, clz);
    }

    /** Keeps a function handed to Java and gives its registry key. */
    long keep(LuaFunction function) {
        long key = nextFunctionKey++;
        functions.put(key, function);
        return key;
    }

    LuaFunction kept(long key) {
        return functions.get(key);
    }

    void release(long key) {
        functions.remove(key);
    }

    /** Hands an error raised in the state to the listener; without one it is thrown on. */
    public void reportError(Throwable error) {
        h = error;
        g = error.getMessage();
        if (errorListener != null) {
            errorListener.onError(this, error);
        } else if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        } else {
            throw new RuntimeException(error);
        }
    }

    @Override
    public String toString() {
        return "Globals(" + c + ")";
    }
}
