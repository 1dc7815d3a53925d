/*
 * Static clipboard access for Lua: saveText copies text to the clipboard, and getText passes the
 * primary clip's text to a callback.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.LuaBridge;
import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

import app.mls.core.ScriptFunction;
import app.media.ClipboardUtils;

@LuaClass(
        isStatic = true
)
@MLN(type = MLN.Type.Static)
public class LTClipManager {

    @LuaBridge
    public static void saveText(String text){
        ClipboardUtils.INSTANCE.copyText(text);
    }

    @LuaBridge
    public static void getText(ScriptFunction callback){
        // The callback is invoked synchronously, within this call.
        callback.invoke(ClipboardUtils.INSTANCE.getPrimaryClipText());
    }
}
