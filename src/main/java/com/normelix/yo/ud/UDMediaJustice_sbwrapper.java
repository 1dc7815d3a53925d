/*
 * Adapts both UDMediaJustice calls to the Lua convention: the first argument becomes a Java
 * string, or null if missing or not a string, and the returned String comes back as one Lua value.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class UDMediaJustice_sbwrapper {
    public static final String[] methods = {"predictPicture", "predictVideo"};

    @LuaExport
    public static LuaValue[] predictPicture(long L, LuaValue[] args) {
        return LuaValue.varargsOf(LuaString.r(UDMediaJustice.predictPicture(args.length > 0 && args[0].isString() ? args[0].toJavaString() : null)));
    }

    @LuaExport
    public static LuaValue[] predictVideo(long L, LuaValue[] args) {
        return LuaValue.varargsOf(LuaString.r(UDMediaJustice.predictVideo(args.length > 0 && args[0].isString() ? args[0].toJavaString() : null)));
    }
}
