// Stand-in for org.luaj.vm2.LuaString of the maker's native Lua engine (MLN luaj fork): a Java string.
package org.luaj.vm2;

public final class LuaString extends LuaValue {
    public final String v;

    public LuaString(String v) {
        this.v = v;
    }

    public static LuaString valueOf(String v) {
        return new LuaString(v);
    }

    public static LuaString r(String v) {
        return new LuaString(v);
    }

    @Override
    public int type() {
        return TSTRING;
    }

    @Override
    public String toJavaString() {
        return v;
    }

    /** A numeric string converts as Lua does; any other gives 0. */
    @Override
    public double toDouble() {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public String toString() {
        return v;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaString && ((LuaString) o).v.equals(v);
    }

    @Override
    public int hashCode() {
        return v.hashCode();
    }
}
