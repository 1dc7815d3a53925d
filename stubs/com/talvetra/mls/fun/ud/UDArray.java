// Stand-in for com.talvetra.mls.fun.ud.UDArray of the maker's MLN Lua engine: the script's Array userdata,
// holding a Java list.
package com.talvetra.mls.fun.ud;

import java.util.ArrayList;
import java.util.List;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;

public class UDArray extends LuaUserdata {
    public UDArray(Globals globals, List list) {
        super(globals, list != null ? list : new ArrayList());
    }
}
