// Stand-in for org.luaj.vm2.LuaUserdata of the maker's native Lua engine (MLN luaj fork): a userdata wrapping
// a Java object.
package org.luaj.vm2;

public class LuaUserdata extends LuaValue {
    public Globals globals;
    public Object javaUserdata;
    /** Number given by the userdata registry; 0 while unregistered. */
    public long id;

    /** Made from Java around an existing object. */
    public LuaUserdata(Globals globals, Object javaUserdata) {
        this.globals = globals;
        this.javaUserdata = javaUserdata;
    }

    /** Made by a script in state L (constructor call with the script's arguments). */
    public LuaUserdata(long L, LuaValue[] init) {
        this.globals = Globals.forState(L);
    }

    @Override
    public int type() {
        return TUSERDATA;
    }

    @Override
    public LuaUserdata toUserdata() {
        return this;
    }

    public Object getJavaUserdata() {
        return javaUserdata;
    }

    public Globals getGlobals() {
        return globals;
    }

    /** The script's == on two userdata. */
    public boolean __onLuaEq(Object other) {
        return this == other;
    }

    /** Called when the script collects the userdata. */
    public void __onLuaGc() {
        destroyed = true;
    }

    @Override
    public String toString() {
        return "userdata: " + javaUserdata;
    }
}
