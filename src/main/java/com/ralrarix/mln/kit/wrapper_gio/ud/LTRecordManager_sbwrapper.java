/*
 * Bridges a Lua call to LTRecordManager.upload. It looks up the Globals for the given state
 * pointer, turns the first argument into a Java string and the second into a Map through the
 * converter, and forwards both.
 */
package com.ralrarix.mln.kit.wrapper_gio.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

/**
 * Class: LTRecordManager_sbwrapper <br>
 * <p>
 *     GrowingIO 进行上报
 * </p>
 */
@LuaExport
@CreatedByApt
public class LTRecordManager_sbwrapper {
    @LuaExport
    public static LuaValue[] upload(long sbcookie, LuaValue[] args) {
        Globals __mlnjectgval = Globals.forState(sbcookie);
        JavaValueConverter __mlnjectconv = JavaValueConverter.of(__mlnjectgval);
        // A missing or nil first argument, or one for which isString() is false, becomes null.
        String eventName = (args.length > 0 && !args[0].isNil()) && args[0].isString()?args[0].toJavaString():null;
        Map params = (args.length > 1 && !args[1].isNil()) ?__mlnjectconv.toJava(args[1], Map.class):null;
        LTRecordManager.upload(eventName, params);
        return null;
    }

    public static final String[] methods =  {
            "upload",
    };
}
