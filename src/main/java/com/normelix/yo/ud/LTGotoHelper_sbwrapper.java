/*
 * Adapts the Lua call hasGotoKey to LTGotoHelper. It takes the key from the first argument when
 * that is a string and returns the answer as a single Lua boolean.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTGotoHelper_sbwrapper {

    @LuaExport
      public static org.luaj.vm2.LuaValue[] hasGotoKey(final long g,org.luaj.vm2.LuaValue[] args){
          Object gotoKey = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
      boolean r = LTGotoHelper.hasGotoKey((java.lang.String)gotoKey);
      return org.luaj.vm2.LuaValue.varargsOf(r?LuaValue.True():LuaValue.False());
    }



    // methods list
    public static final String[] methods = {
            "hasGotoKey"};
}
