/*
 * Exposes a camera settings object to Lua as userdata with six numeric properties: bit rate, frame
 * rate, resolution, video scale, and minimum and maximum duration. Each exported method is both
 * getter and setter, chosen by whether Lua passed an argument. The Lua-side constructor always
 * wraps a fresh UDCameraSetting, and Lua equality compares the wrapped settings rather than the
 * wrappers.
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
public class UDCameraSetting_udwrapper extends LuaUserdata {

    //所有导出方法的方法名数组
    public static final String[] methods = {
                "bitRate",
                "frameRate",
                "resolution",
                "videoScale",
                "minDuration",
                "maxDuration",
                };

    /**
     * Wraps the given object; unlike the other constructor, it does not call newUserdata.
     */
    public UDCameraSetting_udwrapper(Globals g, Object u) {
        super(g, u);
    }

    public UDCameraSetting_udwrapper(long L, LuaValue[] init) {
        super(L, init);
        // init is handed to newUserdata, which does not read it, so every Lua construction starts
        // from a default UDCameraSetting.
        javaUserdata = newUserdata(init);
    }

    public Object newUserdata(LuaValue[] init) {
        return new UDCameraSetting();
    }

    @Override
    @LuaExport
    public boolean __onLuaEq(Object other) {
        // Lua == delegates to equals, so two distinct wrappers holding equal settings compare
        // equal in Lua.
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
            UDCameraSetting_udwrapper another = (UDCameraSetting_udwrapper)(other);
            // Two wrappers that both hold null are equal; one null and one non-null are not.
            if (javaUserdata != null) {
                return javaUserdata.equals(another.getJavaUserdata());
            } else {
                return another.getJavaUserdata() == null;
            }
        }
    }

    @Override
    public UDCameraSetting getJavaUserdata() {
        // Throws ClassCastException if the wrapped object is not a UDCameraSetting, which is
        // possible when built through the Globals constructor.
        return (UDCameraSetting) javaUserdata;
    }

    @LuaExport
    @Override
    public String toString() {
        // String.valueOf yields "null" when nothing is wrapped, instead of throwing.
        return String.valueOf(javaUserdata);
    }

    @LuaExport
    public LuaValue[] bitRate(LuaValue[] arg) {
        // With no arguments this reads the value, so setting:bitRate() returns the number, while
        // setting:bitRate(2000) stores 2000 and returns null.
        if (arg == null || arg.length == 0) {
            return LuaValue.varargsOf(new LuaValue[]{LuaNumber.valueOf(getJavaUserdata().getBitRate())});
        } else {
            // Only the first argument is used and is converted with toInt; any further arguments
            // are ignored.
            getJavaUserdata().setBitRate(arg[0].toInt());
            return null;
        }
    }
    @LuaExport
    public LuaValue[] frameRate(LuaValue[] arg) {
        if (arg == null || arg.length == 0) {
            // The remaining five properties follow the same read-or-write pattern as bitRate.
            return LuaValue.varargsOf(new LuaValue[]{LuaNumber.valueOf(getJavaUserdata().getFrameRate())});
        } else {
            getJavaUserdata().setFrameRate(arg[0].toInt());
            return null;
        }
    }
    @LuaExport
    public LuaValue[] resolution(LuaValue[] arg) {
        if (arg == null || arg.length == 0) {
            return LuaValue.varargsOf(new LuaValue[]{LuaNumber.valueOf(getJavaUserdata().getResolution())});
        } else {
            getJavaUserdata().setResolution(arg[0].toInt());
            return null;
        }
    }
    @LuaExport
    public LuaValue[] videoScale(LuaValue[] arg) {
        if (arg == null || arg.length == 0) {
            return LuaValue.varargsOf(new LuaValue[]{LuaNumber.valueOf(getJavaUserdata().getVideoScale())});
        } else {
            getJavaUserdata().setVideoScale(arg[0].toInt());
            return null;
        }
    }
    @LuaExport
    public LuaValue[] minDuration(LuaValue[] arg) {
        if (arg == null || arg.length == 0) {
            return LuaValue.varargsOf(new LuaValue[]{LuaNumber.valueOf(getJavaUserdata().getMinDuration())});
        } else {
            getJavaUserdata().setMinDuration(arg[0].toInt());
            return null;
        }
    }
    @LuaExport
    public LuaValue[] maxDuration(LuaValue[] arg) {
        if (arg == null || arg.length == 0) {
            return LuaValue.varargsOf(new LuaValue[]{LuaNumber.valueOf(getJavaUserdata().getMaxDuration())});
        } else {
            getJavaUserdata().setMaxDuration(arg[0].toInt());
            return null;
        }
    }

}
