// Stand-in for org.luaj.vm2.LuaValue of the maker's native Lua engine (MLN luaj fork): a plain Java value, no VM.
package org.luaj.vm2;

public abstract class LuaValue {
    public static final int TNIL = 0;
    public static final int TBOOLEAN = 1;
    public static final int TLIGHTUSERDATA = 2;
    public static final int TNUMBER = 3;
    public static final int TSTRING = 4;
    public static final int TTABLE = 5;
    public static final int TFUNCTION = 6;
    public static final int TUSERDATA = 7;

    public static final LuaValue[] NONE = new LuaValue[0];

    /** Set once the value's native side has been released. */
    public boolean destroyed;

    public static LuaValue Nil() {
        return LuaNil.NIL;
    }

    public static LuaValue True() {
        return LuaBoolean.TRUE;
    }

    public static LuaValue False() {
        return LuaBoolean.FALSE;
    }

    public static LuaValue[] varargsOf(LuaValue... values) {
        return values;
    }

    public static LuaValue[] rString(String s) {
        return varargsOf(LuaString.r(s));
    }

    public static LuaValue[] rNumber(double d) {
        return varargsOf(LuaNumber.r(d));
    }

    public static LuaValue[] rBoolean(boolean b) {
        return varargsOf(b ? True() : False());
    }

    public abstract int type();

    public boolean isNil() {
        return type() == TNIL;
    }

    public boolean isNumber() {
        return type() == TNUMBER;
    }

    public boolean isString() {
        return type() == TSTRING;
    }

    public boolean isTable() {
        return type() == TTABLE;
    }

    public boolean isFunction() {
        return type() == TFUNCTION;
    }

    public boolean isUserdata() {
        return type() == TUSERDATA || type() == TLIGHTUSERDATA;
    }

    public boolean toBoolean() {
        return true;
    }

    public double toDouble() {
        return 0;
    }

    public int toInt() {
        return (int) toDouble();
    }

    public long toLong() {
        return (long) toDouble();
    }

    public float toFloat() {
        return (float) toDouble();
    }

    public String toJavaString() {
        return String.valueOf(this);
    }

    public LuaTable toLuaTable() {
        throw new ClassCastException(typeName() + " is not a table");
    }

    public LuaFunction toLuaFunction() {
        throw new ClassCastException(typeName() + " is not a function");
    }

    public LuaUserdata toUserdata() {
        throw new ClassCastException(typeName() + " is not a userdata");
    }

    public String typeName() {
        switch (type()) {
            case TNIL: return "nil";
            case TBOOLEAN: return "boolean";
            case TNUMBER: return "number";
            case TSTRING: return "string";
            case TTABLE: return "table";
            case TFUNCTION: return "function";
            default: return "userdata";
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
