// Stand-in for com.talvetra.mls.fun.ud.UDFrameAnimation of the maker's MLN Lua engine: the script's FrameAnimation
// userdata, registered under that name; the app calls none of its members.
package com.talvetra.mls.fun.ud;

import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public class UDFrameAnimation extends LuaUserdata {
    public UDFrameAnimation(long L, LuaValue[] init) {
        super(L, init);
    }
}
