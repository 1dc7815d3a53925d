// Stand-in for org.luaj.vm2.JavaUserdata of the maker's native Lua engine (MLN luaj fork): a userdata whose
// methods are Java methods.
package org.luaj.vm2;

public class JavaUserdata extends LuaUserdata {
    public JavaUserdata(Globals globals, Object javaUserdata) {
        super(globals, javaUserdata);
    }

    public JavaUserdata(long L, LuaValue[] init) {
        super(L, init);
    }
}
