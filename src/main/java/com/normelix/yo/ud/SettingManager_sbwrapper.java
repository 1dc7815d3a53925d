/*
 * Static Lua entry points for SettingManager. Each ignores its type id and arguments, calls the
 * matching static method, and returns a single Lua boolean or null for no results.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class SettingManager_sbwrapper {
    public static final String[] methods = {
    "getPushEnable",
    "openDeviceSetting",
    };
    @LuaExport
    public static LuaValue[] getPushEnable(long __jstype__, LuaValue[] values) {
        boolean result;
        result = SettingManager.getPushEnable();
        return LuaValue.varargsOf(result ? LuaValue.True() : LuaValue.False());
    }

    @LuaExport
    public static LuaValue[] openDeviceSetting(long __jstype__, LuaValue[] values) {
        SettingManager.openDeviceSetting();
        return null;
    }

}
