// Stand-in for com.talvetra.mls.fun.ud.UDMap of the maker's MLN Lua engine: the script's Map userdata, holding a
// Java map.
package com.talvetra.mls.fun.ud;

import java.util.HashMap;
import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

public class UDMap extends LuaUserdata {
    public UDMap(Globals globals, Map map) {
        super(globals, map != null ? map : new HashMap());
    }
}
