/*
 * Adapts Lua calls to LTFeedManager's two static save functions, reading the URL from the first
 * argument.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTFeedManager_sbwrapper {

    @LuaExport
      public static org.luaj.vm2.LuaValue[] save(final long g,org.luaj.vm2.LuaValue[] args){
          // Only a string first argument is used; a number, nil or a missing argument becomes
          // null.
          Object imgUrl = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
      LTFeedManager.save((java.lang.String)imgUrl);
      return null;
    }
  
  @LuaExport
      public static org.luaj.vm2.LuaValue[] saveVideo(final long g,org.luaj.vm2.LuaValue[] args){
          // The same rule applies here, and the resulting value, null included, goes straight to
          // saveVideo.
          Object videoUrl = args.length > 0 && args[0].isString() ? args[0].toJavaString() : null;
      LTFeedManager.saveVideo((java.lang.String)videoUrl);
      return null;
    }



    // methods list
    public static final String[] methods = {
            "save",
            "saveVideo"};
}
