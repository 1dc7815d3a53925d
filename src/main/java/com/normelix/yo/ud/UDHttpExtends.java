package com.normelix.yo.ud;

import com.talvetra.mls.annotation.MLN;

import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

/**
 * The Lua "Http" userdata the app registers in place of the engine's. Nothing in the app calls a
 * member of it, so it holds only its constructor.
 */
@MLN(type = MLN.Type.Normal)
@LuaExport
public class UDHttpExtends extends LuaUserdata {
    @LuaExport
    public UDHttpExtends(long L, LuaValue[] init) {
        super(L, init);
    }
}
