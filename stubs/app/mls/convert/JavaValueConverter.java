// Stand-in for the value converter of the maker's MLN Lua engine (minified e.a.s.q0.s_2): converts Lua values
// to the Java types the bridges ask for (a Lua function to a proxy of the callback interface) and Java values
// back to Lua values. One converter per Lua state.
package app.mls.convert;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaBoolean;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public class JavaValueConverter {
    private static final Map<Globals, JavaValueConverter> CONVERTERS = new WeakHashMap<>();

    public final Globals globals;

    public JavaValueConverter(Globals globals) {
        this.globals = globals;
    }

    /** The converter of a Lua state. */
    public static JavaValueConverter of(Globals globals) {
        synchronized (CONVERTERS) {
            JavaValueConverter c = CONVERTERS.get(globals);
            if (c == null) {
                c = new JavaValueConverter(globals);
                CONVERTERS.put(globals, c);
            }
            return c;
        }
    }

    /** Whether the value converts without a converter: null, strings, numbers, booleans, Lua values. */
    public static boolean isBuiltinType(Object value) {
        return value == null || value instanceof String || value instanceof Number
                || value instanceof Boolean || value instanceof Character || value instanceof LuaValue;
    }

    /** The Lua value of a built-in Java value; null for other types. */
    public static LuaValue toBuiltinLuaValue(Object value) {
        if (value == null) {
            return LuaValue.Nil();
        }
        if (value instanceof LuaValue) {
            return (LuaValue) value;
        }
        if (value instanceof String || value instanceof Character) {
            return LuaString.valueOf(value.toString());
        }
        if (value instanceof Number) {
            return LuaNumber.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return new LuaBoolean((Boolean) value);
        }
        return null;
    }

    /** Java to Lua: built-in values, maps and lists as tables, arrays as lists, other objects as userdata. */
    public LuaValue toLua(Globals globals, Object value) {
        LuaValue builtin = toBuiltinLuaValue(value);
        if (builtin != null) {
            return builtin;
        }
        if (value instanceof Map) {
            LuaTable table = new LuaTable();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                table.set(toLua(globals, e.getKey()), toLua(globals, e.getValue()));
            }
            return table;
        }
        if (value instanceof Collection) {
            LuaTable table = new LuaTable();
            int i = 1;
            for (Object o : (Collection<?>) value) {
                table.set(i++, toLua(globals, o));
            }
            return table;
        }
        if (value.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            return toLua(globals, list);
        }
        return new LuaUserdata(globals, value);
    }

    /**
     * Lua to Java, as the type asks: nil gives null; a function gives a proxy of an interface type; a
     * table gives a Map or List; a userdata gives its Java object (or itself when that is what is asked).
     */
    @SuppressWarnings("unchecked")
    public <T> T toJava(LuaValue value, Class<T> type) {
        return (T) javaValue(value, type);
    }

    private Object javaValue(LuaValue value, Class<?> type) {
        if (value == null || value.isNil()) {
            return null;
        }
        if (type == null || type == Object.class) {
            return plain(value);
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (value.isFunction() && type.isInterface()) {
            return functionProxy(value.toLuaFunction(), type);
        }
        if (value.isUserdata()) {
            Object javaObject = value.toUserdata().getJavaUserdata();
            if (javaObject == null || type.isInstance(javaObject)) {
                return javaObject;
            }
            throw new ClassCastException(javaObject.getClass().getName() + " is not a " + type.getName());
        }
        if (type == String.class) {
            return value.toJavaString();
        }
        if (type == Boolean.class || type == boolean.class) {
            return value.toBoolean();
        }
        if (type == Integer.class || type == int.class) {
            return value.toInt();
        }
        if (type == Long.class || type == long.class) {
            return value.toLong();
        }
        if (type == Float.class || type == float.class) {
            return value.toFloat();
        }
        if (type == Double.class || type == double.class || type == Number.class) {
            return value.toDouble();
        }
        if (value.isTable()) {
            if (List.class.isAssignableFrom(type)) {
                return new ArrayList<>(((Map<?, ?>) plain(value)).values());
            }
            if (Map.class.isAssignableFrom(type)) {
                return plain(value);
            }
        }
        throw new ClassCastException(value.typeName() + " can't be a " + type.getName());
    }

    /** A Lua value as the plain Java value it holds (tables as maps, whole numbers as Integer or Long). */
    private Object plain(LuaValue value) {
        switch (value.type()) {
            case LuaValue.TNIL:
                return null;
            case LuaValue.TBOOLEAN:
                return value.toBoolean();
            case LuaValue.TNUMBER:
                double d = value.toDouble();
                if (d == (int) d) {
                    return (int) d;
                }
                if (d == (long) d) {
                    return (long) d;
                }
                return d;
            case LuaValue.TSTRING:
                return value.toJavaString();
            case LuaValue.TTABLE:
                Map<Object, Object> map = new HashMap<>();
                for (Map.Entry<LuaValue, LuaValue> e : value.toLuaTable().map.entrySet()) {
                    map.put(plain(e.getKey()), plain(e.getValue()));
                }
                return map;
            case LuaValue.TUSERDATA:
            case LuaValue.TLIGHTUSERDATA:
                return value.toUserdata().getJavaUserdata();
            default:
                return value;
        }
    }

    /**
     * The interface's methods call the function with their arguments (varargs spread out); a boolean
     * result tells whether the function could still be called, another result is the function's first
     * result converted; destroy() destroys the function.
     */
    private Object functionProxy(final LuaFunction function, Class<?> type) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "callback of " + function;
                    }
                }
                if (method.getName().equals("destroy") && method.getParameterTypes().length == 0) {
                    function.destroy();
                    return null;
                }
                List<Object> javaArgs = new ArrayList<>();
                if (args != null) {
                    for (int i = 0; i < args.length; i++) {
                        if (method.isVarArgs() && i == args.length - 1 && args[i] != null) {
                            for (int j = 0; j < Array.getLength(args[i]); j++) {
                                javaArgs.add(Array.get(args[i], j));
                            }
                        } else {
                            javaArgs.add(args[i]);
                        }
                    }
                }
                Class<?> returnType = method.getReturnType();
                boolean callable = function.isCallable();
                LuaValue[] luaArgs = new LuaValue[javaArgs.size()];
                for (int i = 0; i < luaArgs.length; i++) {
                    luaArgs[i] = toLua(globals, javaArgs.get(i));
                }
                LuaValue[] results = function.invoke(luaArgs);
                if (returnType == void.class) {
                    return null;
                }
                if (returnType == boolean.class) {
                    return callable;
                }
                Object result = javaValue(results.length > 0 ? results[0] : null, returnType);
                if (result == null && returnType.isPrimitive()) {
                    throw new IllegalStateException(method.getName() + " got no result");
                }
                return result;
            }
        };
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
