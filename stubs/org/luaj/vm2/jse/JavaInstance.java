// Stand-in for org.luaj.vm2.jse.JavaInstance of the maker's native Lua engine (MLN luaj fork): a userdata that
// exposes a Java object to scripts under a class name.
package org.luaj.vm2.jse;

import org.luaj.vm2.Globals;
import org.luaj.vm2.JavaUserdata;

public class JavaInstance<T> extends JavaUserdata {
    /** The binding that answers the script's lookups on this instance. */
    public JavaInstance<?> binding;
    public final String luaClassName;

    public JavaInstance(Globals globals, Object javaUserdata) {
        super(globals, javaUserdata);
        this.luaClassName = initLuaClassName(globals);
    }

    /** The class name scripts see; the Java class name unless a subclass says otherwise. */
    public String initLuaClassName(Globals globals) {
        return javaUserdata != null ? javaUserdata.getClass().getName() : null;
    }
}
