// Stand-in for the nil value of the maker's native Lua engine (MLN luaj fork).
package org.luaj.vm2;

public final class LuaNil extends LuaValue {
    static final LuaNil NIL = new LuaNil();

    private LuaNil() {
    }

    @Override
    public int type() {
        return TNIL;
    }

    @Override
    public boolean toBoolean() {
        return false;
    }

    @Override
    public String toJavaString() {
        return null;
    }

    @Override
    public String toString() {
        return "nil";
    }
}
