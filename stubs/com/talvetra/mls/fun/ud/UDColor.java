// Stand-in for com.talvetra.mls.fun.ud.UDColor of the maker's MLN Lua engine: the script's Color userdata.
package com.talvetra.mls.fun.ud;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

public class UDColor extends LuaUserdata {
    /** The ARGB color. */
    public int color;

    public UDColor(Globals globals, int color) {
        super(globals, color);
        this.color = color;
    }

    @Override
    public Object getJavaUserdata() {
        return color;
    }
}
