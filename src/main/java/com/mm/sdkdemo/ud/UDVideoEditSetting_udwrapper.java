/*
 * Exposes a video edit settings object to Lua as userdata with two properties, bit rate and
 * maximum duration, each read when Lua passes no argument and written otherwise. The Lua-side
 * constructor always wraps a fresh UDVideoEditSetting, and Lua equality compares the wrapped
 * settings.
 */
package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

/**
 * 包装类 代码为自动生成
 */
@CreatedByApt
@LuaExport
public class UDVideoEditSetting_udwrapper extends LuaUserdata {

    //所有导出方法的方法名数组
    public static final String[] methods = {
                "bitRate",
                "maxDuration",
                };

    /**
     * Wraps the given object directly; newUserdata is not called on this path.
     */
    public UDVideoEditSetting_udwrapper(Globals g, Object u) {
        super(g, u);
    }

    public UDVideoEditSetting_udwrapper(long L, LuaValue[] init) {
        super(L, init);
        // newUserdata ignores init, so each Lua construction begins with a default
        // UDVideoEditSetting.
        javaUserdata = newUserdata(init);
    }

    public Object newUserdata(LuaValue[] init) {
        return new UDVideoEditSetting();
    }

    @Override
    @LuaExport
    public boolean __onLuaEq(Object other) {
        // Lua == goes through equals, comparing wrapped settings instead of wrapper identity.
        return this.equals(other);
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other == this) {
            return true;
        } else if (other.getClass() != getClass()) {
            return false;
        } else {
            UDVideoEditSetting_udwrapper another = (UDVideoEditSetting_udwrapper)(other);
            // Equality is null-safe: two wrappers with no setting are equal to each other.
            if (javaUserdata != null) {
                return javaUserdata.equals(another.getJavaUserdata());
            } else {
                return another.getJavaUserdata() == null;
            }
        }
    }

    @Override
    public UDVideoEditSetting getJavaUserdata() {
        // Throws ClassCastException if the wrapped object is some other type.
        return (UDVideoEditSetting) javaUserdata;
    }

    @LuaExport
    @Override
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    @LuaExport
    public LuaValue[] bitRate(LuaValue[] arg) {
        if (arg == null || arg.length == 0) {
            // Unlike the camera wrapper, bit rate is returned through LuaNumber.r, not
            // LuaNumber.valueOf.
            return LuaValue.varargsOf(new LuaValue[]{LuaNumber.r(getJavaUserdata().getBitRate())});
        } else {
            // Bit rate is read as a double and cast to long, which truncates toward zero, so
            // 1500.9 is stored as 1500 and large values beyond int range are kept.
            getJavaUserdata().setBitRate((long)(arg[0].toDouble()));
            return null;
        }
    }
    @LuaExport
    public LuaValue[] maxDuration(LuaValue[] arg) {
        if (arg == null || arg.length == 0) {
            return LuaValue.varargsOf(new LuaValue[]{LuaNumber.valueOf(getJavaUserdata().getMaxDuration())});
        } else {
            // Maximum duration goes through toInt, so only the first argument counts.
            getJavaUserdata().setMaxDuration(arg[0].toInt());
            return null;
        }
    }

}
