/*
 * Static Lua bindings for LTClipManager: each method takes the Lua state pointer and arguments,
 * converts the arguments, calls the matching static method and returns no Lua values.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;
import app.mls.core.ScriptFunction;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class LTClipManager_sbwrapper
{
    public final static String[] methods = new String[]{"saveText", "getText"};
    public LTClipManager_sbwrapper() {
    }
    @LuaExport
    public static LuaValue[] saveText(long ptr, LuaValue[] $ml$args)
    {
        // Missing or non-string text is passed on as null.
        String arg0 = 0 < $ml$args.length && $ml$args[0].isString() ? $ml$args[0].toJavaString() : null;

        {
            LTClipManager.saveText(arg0);
        }
        return null;
    }
    @LuaExport
    public static LuaValue[] getText(long ptr, LuaValue[] $ml$args)
    {
        // Static methods have no wrapper globals, so the globals are looked up from the state
        // pointer to convert the callback.
        Globals g = Globals.forState(ptr);
        ScriptFunction arg0 = 0 < $ml$args.length && !$ml$args[0].isNil()
                ? JavaValueConverter.of(g).toJava($ml$args[0], ScriptFunction.class)
                : null;

        {
            LTClipManager.getText(arg0);
        }
        return null;
    }
}
