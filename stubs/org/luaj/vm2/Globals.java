// Stand-in for org.luaj.vm2.Globals of the maker's native Lua engine (MLN luaj fork): one Lua state. No VM runs;
// it keeps the global table, the registered bridges, the functions handed to Java, the loaded chunk and the
// last error, and reports errors to a listener. It is the host of the bridges: newUserdata, callStatic and
// call reach a registered bridge by its Lua name the way the engine binds it (generated wrapper, method list).
package org.luaj.vm2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.mls.ScriptEngine;

public class Globals extends LuaTable {
    /** Whether the process runs the 32-bit engine. */
    public static final boolean is32Bit = !String.valueOf(System.getProperty("os.arch")).contains("64");

    private static final Map<Long, Globals> STATES = new HashMap<>();
    private static long nextState = 1;

    /** Listener for errors raised in a state. */
    public interface ErrorListener {
        void onError(Globals globals, Throwable error);
    }

    /** The state pointer (lua_State*). */
    public final long statePointer;
    /** Status of the last chunk load: 0 loaded, other values failed. */
    public int loadStatus;
    /** Message of the last load error. */
    public String loadErrorMessage;
    /** The last load error. */
    public Throwable loadError;
    /** Calls from Java into the state that are still running. */
    public long runningCalls;
    /** Native values released since the last sweep. */
    public int releasedValues;
    /** The engine (context, host, converter) this state runs for. */
    public ScriptEngine engine;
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
            statePointer = nextState++;
            STATES.put(statePointer, this);
        }
    }

    /** The Globals of state L, or null when that state is gone. */
    public static Globals forState(long L) {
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
    public static int openStateCount() {
        synchronized (STATES) {
            return STATES.size();
        }
    }

    /** Clears the last load status and error before a new load. */
    public void clearLoadError() {
        loadStatus = 0;
        loadErrorMessage = null;
        loadError = null;
    }

    /** Sweeps the functions destroyed since the last sweep. */
    public void sweep() {
        Iterator<LuaFunction> it = functions.values().iterator();
        while (it.hasNext()) {
            if (it.next().destroyed) {
                it.remove();
            }
        }
        releasedValues = 0;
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
            STATES.remove(statePointer);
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

    private final Map<String, LuaUserdata> singleInstances = new HashMap<>();

    /**
     * A script's {@code Name(args...)}: makes the userdata registered under luaName, through its generated
     * X_udwrapper where the class has one. A single-instance name gives the state's one instance.
     */
    public LuaUserdata newUserdata(String luaName, LuaValue... init) {
        Class<?> single = singleInstanceClasses.get(luaName);
        if (single != null && singleInstances.containsKey(luaName)) {
            return singleInstances.get(luaName);
        }
        Class<?> clz = single != null ? single : userdataClasses.get(luaName);
        if (clz == null) {
            throw new IllegalArgumentException("no userdata registered as " + luaName);
        }
        LuaUserdata ud = (LuaUserdata) run(() -> wrapper(clz, "_udwrapper").getConstructor(long.class, LuaValue[].class).newInstance(statePointer, init));
        if (single != null) {
            singleInstances.put(luaName, ud);
        }
        return ud;
    }

    /** A script's {@code Name:method(args...)} on the static bridge registered under luaName. */
    public LuaValue[] callStatic(String luaName, String method, LuaValue... args) {
        Class<?> clz = staticClasses.get(luaName);
        if (clz == null) {
            throw new IllegalArgumentException("no static bridge registered as " + luaName);
        }
        Class<?> w = wrapper(clz, "_sbwrapper");
        listed(w, method);
        return (LuaValue[]) run(() -> w.getMethod(method, long.class, LuaValue[].class).invoke(null, statePointer, args));
    }

    /** A script's {@code ud:method(args...)}; only the methods the userdata lists reach Java. */
    public static LuaValue[] call(LuaUserdata ud, String method, LuaValue... args) {
        listed(ud.getClass(), method);
        return (LuaValue[]) run(() -> ud.getClass().getMethod(method, LuaValue[].class).invoke(ud, (Object) args));
    }

    private static Class<?> wrapper(Class<?> clz, String suffix) {
        try {
            return Class.forName(clz.getName() + suffix, true, clz.getClassLoader());
        } catch (ClassNotFoundException e) {
            return clz;
        }
    }

    /** The engine binds only the names of the class's method list (methods or LUA_METHODS) where it has one. */
    private static void listed(Class<?> clz, String method) {
        for (String field : new String[]{"methods", "LUA_METHODS"}) {
            try {
                String[] names = (String[]) clz.getField(field).get(null);
                if (!java.util.Arrays.asList(names).contains(method)) {
                    throw new IllegalArgumentException(clz.getSimpleName() + " lists no method " + method);
                }
                return;
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
            }
        }
    }

    private interface Reflective {
        Object get() throws ReflectiveOperationException;
    }

    private static Object run(Reflective call) {
        try {
            return call.get();
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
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
        loadError = error;
        loadErrorMessage = error.getMessage();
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
        return "Globals(" + statePointer + ")";
    }
}
