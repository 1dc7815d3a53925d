/*
 * Exposes LTRecordManager to Lua as static functions. upload converts the event name and the
 * parameter table and calls LTRecordManager.upload. uploadToKibana passes its arguments unchanged
 * to the class of the same name in the mulog wrapper package.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTRecordManager_sbwrapper  {




/**
 * Both names are exported, so uploadToKibana is reachable through this wrapper.
 */
public static final String[] methods = new String[]{
"upload", "uploadToKibana"
};

/** The MULog Kibana bridge shares this Lua name: RecordManager:uploadToKibana(key, content). */
@LuaExport
public static LuaValue[] uploadToKibana(long L, LuaValue[] __javaArgs) {
  // Delegates with the same state handle and argument array, and returns whatever that wrapper
  // returns.
  return com.ralrarix.mln.kt.wrapper_mulog.ud.LTRecordManager_sbwrapper.uploadToKibana(L, __javaArgs);
}




@LuaExport
public static LuaValue[] upload(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
  
  String __p1 = null;
  // Only a Lua string becomes the event name; anything else passes null.
  if (__javaArgs.length > 0 && __javaArgs[0].isString()) {
      __p1 = __javaArgs[0].toJavaString();
  }
  
  Map __p2 = null;
  // A nil or missing table gives null, which LTRecordManager.upload treats as no parameters.
  if (__javaArgs.length > 1 && !__javaArgs[1].isNil()) {
      __p2 =  JavaValueConverter.of(__globals).toJava(__javaArgs[1], Map.class);
  }
  
  LTRecordManager.upload(__p1, __p2);
  return null;
}




}
