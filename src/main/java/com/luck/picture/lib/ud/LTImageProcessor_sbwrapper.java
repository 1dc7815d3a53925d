/*
 * Binds the five LTImageProcessor functions to Lua. Each static method receives the Lua state
 * handle L and the argument array, recovers the Globals for L, and converts arguments by position.
 * It then calls the matching LTImageProcessor method and returns null, so Lua gets no return
 * values. A missing or nil callback becomes null.
 */
package com.luck.picture.lib.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.core.ScriptFunction;
import app.mls.convert.JavaValueConverter;

import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTImageProcessor_sbwrapper {
    /**
     * Names exported to Lua, one per static bridge method below.
     */
    public static final String[] methods = new String[]{
            "getPicture", "getVideo", "startCamera", "startPreview", "startCompress"};

    @LuaExport
    public static LuaValue[] getPicture(long L,
                                        LuaValue[] __args) {
        Globals __globals = Globals.forState(L);
        // The first two arguments are read without a length check, so getPicture needs at least
        // two; getPicture(9, true, f) gives maxNum 9, cropping on and callback f.
        LTImageProcessor.getPicture(__globals, __args[0].toInt(), __args[1].toBoolean(), (__args.length > 2 && !__args[2].isNil()) ? JavaValueConverter.of(__globals).toJava(__args[2], ScriptFunction.class) : null);
        return null;
    }

    @LuaExport
    public static LuaValue[] getVideo(long L,
                                      LuaValue[] __args) {
        Globals __globals = Globals.forState(L);
        LTImageProcessor.getVideo(__globals, (__args.length > 0 && !__args[0].isNil()) ? JavaValueConverter.of(__globals).toJava(__args[0], ScriptFunction.class) : null);
        return null;
    }

    @LuaExport
    public static LuaValue[] startCamera(long L,
                                         LuaValue[] __args) {
        Globals __globals = Globals.forState(L);
        LTImageProcessor.startCamera(__globals, (__args.length > 0 && !__args[0].isNil()) ? JavaValueConverter.of(__globals).toJava(__args[0], ScriptFunction.class) : null);
        return null;
    }

    @LuaExport
    public static LuaValue[] startCompress(long L,
                                           LuaValue[] __args) {
        Globals __globals = Globals.forState(L);
        // The source is kept only when isString holds for it; otherwise null reaches Luban.
        LTImageProcessor.startCompress(__globals, (__args.length > 0 && __args[0].isString()) ? __args[0].toJavaString() : null, (__args.length > 1 && !__args[1].isNil()) ? JavaValueConverter.of(__globals).toJava(__args[1], ScriptFunction.class) : null);
        return null;
    }

    @LuaExport
    public static LuaValue[] startPreview(long L,
                                          LuaValue[] __args) {
        Globals __globals = Globals.forState(L);
        // The position is read without a length check; the table is converted into an ArrayList by
        // JavaValueConverter, or passed as null when absent or nil.
        LTImageProcessor.startPreview(__globals, __args[0].toInt(), (__args.length > 1 && !__args[1].isNil()) ? JavaValueConverter.of(__globals).toJava(__args[1], ArrayList.class) : null);
        return null;
    }
}
