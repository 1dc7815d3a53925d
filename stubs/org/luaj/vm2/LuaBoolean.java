// Stand-in for org.luaj.vm2.LuaBoolean of the maker's native Lua engine (MLN luaj fork).
package org.luaj.vm2;

public final class LuaBoolean extends LuaValue {
    static final LuaBoolean TRUE = new LuaBoolean(true);
    static final LuaBoolean FALSE = new LuaBoolean(false);

    public final boolean v;

    public LuaBoolean(boolean v) {
        this.v = v;
    }

    @Override
    public int type() {
        return TBOOLEAN;
    }

    @Override
    public boolean toBoolean() {
        return v;
    }

    @Override
    public String toString() {
        return String.valueOf(v);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LuaBoolean && ((LuaBoolean) o).v == v;
    }

    @Override
    public int hashCode() {
        return v ? 1 : 0;
    }
}
