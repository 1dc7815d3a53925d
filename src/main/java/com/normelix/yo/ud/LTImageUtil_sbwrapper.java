/*
 * Adapts the Lua call composeImage to LTImageUtil, converting three positional arguments: a string
 * URL, a UDColor and a script callback.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.ud.UDColor;

import app.mls.core.ScriptFunction;
import app.mls.convert.JavaValueConverter;

import org.luaj.vm2.Globals;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTImageUtil_sbwrapper {

    @LuaExport
      public static org.luaj.vm2.LuaValue[] composeImage(final long g,org.luaj.vm2.LuaValue[] args){
          // The globals for state g back the converter used for the color and the callback.
          Globals globals = Globals.forState(g);
          Object url = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
          // A missing or nil argument becomes null, and the URL is null unless the first argument
          // is a string.
          Object color = args.length > 1 && !args[1].isNil() ? JavaValueConverter.of(globals).toJava(args[1], UDColor.class) : null;
          Object callback = args.length > 2 && !args[2].isNil() ? JavaValueConverter.of(globals).toJava(args[2], ScriptFunction.class) : null;
      LTImageUtil.composeImage((java.lang.String)url, (UDColor)color, (ScriptFunction)callback);
      return null;
    }



    // methods list
    public static final String[] methods = {
            "composeImage"};
}
