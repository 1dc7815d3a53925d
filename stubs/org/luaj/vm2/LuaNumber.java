// Stand-in for org.luaj.vm2.LuaNumber of the maker's native Lua engine (MLN luaj fork): a Java double.
package org.luaj.vm2;

public final class LuaNumber extends LuaValue {
    public final double v;

    public LuaNumber(double v) {
        this.v = v;
    }

    public static LuaNumber valueOf(double v) {
        return new LuaNumber(v);
    }

    public static LuaNumber r(double v) {
        return new LuaNumber(v);
    }

    @Override
    public int type() {
        return TNUMBER;
    }

    @Override
    public double toDouble() {
        return v;
    }

    @Override
    public String toJavaString() {
        return toString();
    }

    @Override
    public String toString() {
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaNumber && ((LuaNumber) o).v == v;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(v);
    }
}
