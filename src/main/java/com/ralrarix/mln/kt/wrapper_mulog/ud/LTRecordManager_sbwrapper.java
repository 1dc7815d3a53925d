/*
 * Binds the single log-upload function to Lua as a static function: it recovers the Globals for
 * state L, passes up to two string arguments, and returns no Lua values.
 */
package com.ralrarix.mln.kt.wrapper_mulog.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTRecordManager_sbwrapper {
    public static final java.lang.String[] methods = new java.lang.String[]{
            "uploadToKibana"};

    @LuaExport
    public static org.luaj.vm2.LuaValue[] uploadToKibana(long L,
            org.luaj.vm2.LuaValue[] __args) {
        // The Globals of the calling Lua state L come from Globals.forState.
        org.luaj.vm2.Globals __globals = org.luaj.vm2.Globals.forState(L);
        // Missing arguments, or ones for which isString fails, arrive as null for key and content.
        LTRecordManager.uploadToKibana(__globals, (__args.length > 0 && __args[0].isString()) ? __args[0].toJavaString() : null, (__args.length > 1 && __args[1].isString()) ? __args[1].toJavaString() : null);
        return null;
    }
}
