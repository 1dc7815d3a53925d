/*
 * Exposes LTWXShareHelper to Lua. methods lists the names Lua can call, and each same-named method
 * converts its LuaValue arguments to Java types, calls the wrapped helper and converts any result
 * back. The helper lives in javaUserdata: it is created fresh by the long-based constructor
 * through newUserdata and released when Lua collects the userdata.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.JavaUserdata;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class LTWXShareHelper_udwrapper extends JavaUserdata {

    public LTWXShareHelper_udwrapper(Globals g, Object obj) {
        super(g, obj);
    }

    /**
     * Each name here matches one bridged method below.
     */
    public static final String[] methods = {"installed", "setUuid", "shareText", "shareImage", "shareVideo", "shareWeb"};

    @Override
    public LTWXShareHelper getJavaUserdata() {
        return (LTWXShareHelper) this.javaUserdata;
    }

    /**
     * Each Lua construction gets its own helper, and therefore its own EventBus registration.
     */
    public Object newUserdata(LuaValue[] args) {

        return new LTWXShareHelper();
    }

    @Override
    @LuaExport
    public boolean __onLuaEq(Object obj) {
        return equals(obj);
    }

    @Override
    @LuaExport
    public void __onLuaGc() {
        // Clears the wrapped helper before the base class runs its own cleanup.
        if (javaUserdata != null) {
            javaUserdata = null;
        }
        super.__onLuaGc();
    }

    /**
     * Two wrappers are equal when they are the same class and wrap equal helpers, or when both
     * wrap nothing.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        if (this.javaUserdata != null) {
            return this.javaUserdata.equals(((LuaUserdata) obj).getJavaUserdata());
        } else {
            return ((LuaUserdata) obj).getJavaUserdata() == null;
        }
    }

    @LuaExport
    public LuaValue[] installed(LuaValue[] v) {

        boolean __result = ((LTWXShareHelper) this.javaUserdata).installed();

        // The Java boolean becomes a single Lua boolean result.
        return varargsOf(__result ? LuaValue.True() : LuaValue.False());
    }

    @LuaExport
    public LuaValue[] setUuid(LuaValue[] v) {

        String uuid = null;
        // A missing or non-string first argument, such as a number, becomes null, which clears the
        // uuid.
        if (v.length > 0) {
            uuid = v[0].isString() ? v[0].toJavaString() : null;
        }

        ((LTWXShareHelper) this.javaUserdata).setUuid(uuid);

        return null;
    }

    @LuaExport
    public LuaValue[] shareText(LuaValue[] v) {

        Map keys = null;
        // A nil or absent argument leaves keys null, which the helper treats as a no-op; otherwise
        // the Lua table is converted to a Map.
        if (v.length > 0 && !v[0].isNil()) {
            keys = JavaValueConverter.of(getGlobals()).toJava(v[0], Map.class);
        }

        ((LTWXShareHelper) this.javaUserdata).shareText(keys);

        // Returning null gives Lua no results.
        return null;
    }

    @LuaExport
    public LuaValue[] shareImage(LuaValue[] v) {

        Map keys = null;
        if (v.length > 0 && !v[0].isNil()) {
            keys = JavaValueConverter.of(getGlobals()).toJava(v[0], Map.class);
        }

        ((LTWXShareHelper) this.javaUserdata).shareImage(keys);

        return null;
    }

    @LuaExport
    public LuaValue[] shareVideo(LuaValue[] v) {

        Map keys = null;
        if (v.length > 0 && !v[0].isNil()) {
            keys = JavaValueConverter.of(getGlobals()).toJava(v[0], Map.class);
        }

        ((LTWXShareHelper) this.javaUserdata).shareVideo(keys);

        return null;
    }

    @LuaExport
    public LuaValue[] shareWeb(LuaValue[] v) {

        Map keys = null;
        if (v.length > 0 && !v[0].isNil()) {
            keys = JavaValueConverter.of(getGlobals()).toJava(v[0], Map.class);
        }

        ((LTWXShareHelper) this.javaUserdata).shareWeb(keys);

        return null;
    }

    @Override
    @LuaExport
    public String toString() {
        return String.valueOf(javaUserdata);
    }

    public LTWXShareHelper_udwrapper(long l, LuaValue[] values) {
        super(l, values);
        javaUserdata = newUserdata(values);
    }

}
