/*
 * Exposes each LTHalfAcManager static method to Lua through a generated bridge. Each entry
 * receives the state pointer and the Lua argument array, converts what it needs to Java types,
 * calls the matching static method and returns null. String arguments are checked for presence,
 * nil and type before use. Numeric arguments are read directly from the first slot.
 */
package com.ralrarix.mln.kit.wrapper_mln.ud;

import android.view.View;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

/**
 * Class: LTHalfAcManager_sbwrapper <br>
 * <p>
 *     半屏管理的封装器
 * </p>
 */
@LuaExport
@CreatedByApt
public class LTHalfAcManager_sbwrapper {
    @LuaExport
    public static LuaValue[] halfLuaScrollBaseView(long sbcookie, LuaValue[] args) {
        // The Globals for this state are needed so that the converter can turn the Lua value in
        // args[0] into a View. An absent or nil argument yields null, which the manager ignores.
        Globals __mlnjectgval = Globals.forState(sbcookie);
        JavaValueConverter __mlnjectconv = JavaValueConverter.of(__mlnjectgval);
        View view = (args.length > 0 && !args[0].isNil()) ?__mlnjectconv.toJava(args[0], View.class):null;
        LTHalfAcManager.halfLuaScrollBaseView(view);
        return null;
    }

    @LuaExport
    public static LuaValue[] closeHalfIxlaToController(long sbcookie, LuaValue[] args) {
        // This entry reads no arguments, so sbcookie and args are unused.
        LTHalfAcManager.closeHalfIxlaToController();
        return null;
    }

    @LuaExport
    public static LuaValue[] addCurrentControllerToGroup(long sbcookie, LuaValue[] args) {
        LTHalfAcManager.addCurrentControllerToGroup();
        return null;
    }

    @LuaExport
    public static LuaValue[] closeAllHalfIxlaToController(long sbcookie, LuaValue[] args) {
        // The argument is accepted only when isString() is true. A missing argument, a nil or any
        // other type becomes null rather than being coerced.
        String urlRoute = (args.length > 0 && !args[0].isNil() && args[0].isString()) ?args[0].toJavaString():null;
        LTHalfAcManager.closeAllHalfIxlaToController(urlRoute);
        return null;
    }

    @LuaExport
    public static LuaValue[] setBackgroundColor(long sbcookie, LuaValue[] args) {
        String colorHexString = (args.length > 0 && !args[0].isNil() && args[0].isString()) ?args[0].toJavaString():null;
        LTHalfAcManager.setBackgroundColor(colorHexString);
        return null;
    }

    @LuaExport
    public static LuaValue[] setBackgroundAlpha(long sbcookie, LuaValue[] args) {
        // The Lua number is read as a double and narrowed to float. Precision beyond float's range
        // of digits is lost in the narrowing.
        float alpha = (float)args[0].toDouble();
        LTHalfAcManager.setBackgroundAlpha(alpha);
        return null;
    }

    @LuaExport
    public static LuaValue[] setSubScrollScrollEnableWhenTop(long sbcookie, LuaValue[] args) {
        float scrollheight = (float)args[0].toDouble();
        LTHalfAcManager.setSubScrollScrollEnableWhenTop(scrollheight);
        return null;
    }

    /**
     * Lists the seven exported method names in the same order as the methods declared above.
     */
    public static final String[] methods =  {
            "halfLuaScrollBaseView",
            "closeHalfIxlaToController",
            "addCurrentControllerToGroup",
            "closeAllHalfIxlaToController",
            "setBackgroundColor",
            "setBackgroundAlpha",
            "setSubScrollScrollEnableWhenTop",
    };
}
