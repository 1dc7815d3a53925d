/*
 * Exposes the static location features of LTLocationManager to Lua scripts as functions that take
 * a Lua state handle and an argument array. Each function turns its Lua arguments into Java
 * values, calls the LTLocationManager method of the same name, and turns any result back into Lua
 * values. Arguments are read by position, and an optional argument that is missing or nil becomes
 * null. Results come back only from userLocation, authorized and checkSysSwitch. The other
 * functions return null and report through the ScriptFunction callback they pass on.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.globals.UDIxlaTo;
import com.talvetra.mls.fun.ud.UDMap;

import app.mls.convert.JavaValueConverter;
import app.mls.core.ScriptFunction;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTLocationManager_sbwrapper  {




























/**
 * Lists the Lua-visible function names; each entry matches a static method below with the
 * signature (long, LuaValue[]).
 */
public static final String[] methods = new String[]{
"userLocation",
  "updateLocation",
  "getLocationCacheWithType",
  "getLocationCacheWithTimeInterval",
  "getLocationCacheWithTimeIntervalV2",
  "authorized",
  "authorizedCheck",
  "showLocationErrorAlert",
  "showLocationErrorAlertWithMap",
  "checkSysSwitch",
  "showPermissionAlert"
};




@LuaExport
public static LuaValue[] authorized(long L, LuaValue[] __javaArgs) {
    boolean ret;
  
  ret = LTLocationManager.authorized();
  return LuaValue.varargsOf(ret?LuaValue.True():LuaValue.False());
}




@LuaExport
public static LuaValue[] authorizedCheck(long L, LuaValue[] __javaArgs) {
// The Globals for state L carries the JavaValueConverter used to turn table, userdata and function
// arguments into Java objects.
Globals __globals = Globals.forState(L);
  
  UDIxlaTo __p1 = null;
  // The length check comes before the nil check, so a call with fewer arguments leaves the
  // parameter null instead of throwing.
  if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
      __p1 =  JavaValueConverter.of(__globals).toJava(__javaArgs[0], UDIxlaTo.class);
  }
  
  ScriptFunction __p2 = null;
  if (__javaArgs.length > 1 && !__javaArgs[1].isNil()) {
      __p2 =  JavaValueConverter.of(__globals).toJava(__javaArgs[1], ScriptFunction.class);
  }
  
  // Returns null, so the outcome reaches Lua only through the callback in __p2, which is null when
  // the script passes nothing.
  LTLocationManager.authorizedCheck(__p1, __p2);
  return null;
}




@LuaExport
public static LuaValue[] checkSysSwitch(long L, LuaValue[] __javaArgs) {
    boolean ret;
  
  ret = LTLocationManager.checkSysSwitch();
  return LuaValue.varargsOf(ret?LuaValue.True():LuaValue.False());
}




@LuaExport
public static LuaValue[] getLocationCacheWithTimeInterval(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
  
  // Argument 0 is read without a length check, so callers must always pass it; a Lua number
  // becomes the int interval.
  int __p1 = __javaArgs[0].toInt();
  
  ScriptFunction __p2 = null;
  if (__javaArgs.length > 1 && !__javaArgs[1].isNil()) {
      __p2 =  JavaValueConverter.of(__globals).toJava(__javaArgs[1], ScriptFunction.class);
  }
  
  LTLocationManager.getLocationCacheWithTimeInterval(__p1, __p2);
  return null;
}




@LuaExport
public static LuaValue[] getLocationCacheWithTimeIntervalV2(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
  
  // Same call shape as the V1 version: a required int first argument and an optional callback
  // second.
  int __p1 = __javaArgs[0].toInt();
  
  ScriptFunction __p2 = null;
  if (__javaArgs.length > 1 && !__javaArgs[1].isNil()) {
      __p2 =  JavaValueConverter.of(__globals).toJava(__javaArgs[1], ScriptFunction.class);
  }
  
  LTLocationManager.getLocationCacheWithTimeIntervalV2(__p1, __p2);
  return null;
}




@LuaExport
public static LuaValue[] getLocationCacheWithType(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
  
  // The type selector is required in position 0, like the interval in the two time-interval
  // functions.
  int __p1 = __javaArgs[0].toInt();
  
  ScriptFunction __p2 = null;
  if (__javaArgs.length > 1 && !__javaArgs[1].isNil()) {
      __p2 =  JavaValueConverter.of(__globals).toJava(__javaArgs[1], ScriptFunction.class);
  }
  
  LTLocationManager.getLocationCacheWithType(__p1, __p2);
  return null;
}




@LuaExport
public static LuaValue[] showLocationErrorAlert(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
  
  Map __p1 = null;
  if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
      // A Lua table is converted to a java.util.Map; a missing or nil argument passes null through
      // to LTLocationManager.
      __p1 =  JavaValueConverter.of(__globals).toJava(__javaArgs[0], Map.class);
  }
  
  LTLocationManager.showLocationErrorAlert(__p1);
  return null;
}




@LuaExport
public static LuaValue[] showLocationErrorAlertWithMap(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
  
  Map __p1 = null;
  if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
      __p1 =  JavaValueConverter.of(__globals).toJava(__javaArgs[0], Map.class);
  }
  
  LTLocationManager.showLocationErrorAlertWithMap(__p1);
  return null;
}




@LuaExport
public static LuaValue[] showPermissionAlert(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
  
  UDIxlaTo __p1 = null;
  if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
      __p1 =  JavaValueConverter.of(__globals).toJava(__javaArgs[0], UDIxlaTo.class);
  }
  
  // The second argument is converted to UDMap here, while the alert functions above receive a
  // plain Map.
  UDMap __p2 = null;
  if (__javaArgs.length > 1 && !__javaArgs[1].isNil()) {
      __p2 =  JavaValueConverter.of(__globals).toJava(__javaArgs[1], UDMap.class);
  }
  
  LTLocationManager.showPermissionAlert(__p1, __p2);
  return null;
}




@LuaExport
public static LuaValue[] updateLocation(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
  
  ScriptFunction __p1 = null;
  // The callback is the only argument, so an updateLocation() call with no arguments passes null.
  if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
      __p1 =  JavaValueConverter.of(__globals).toJava(__javaArgs[0], ScriptFunction.class);
  }
  
  LTLocationManager.updateLocation(__p1);
  return null;
}




@LuaExport
public static LuaValue[] userLocation(long L, LuaValue[] __javaArgs) {
Globals __globals = Globals.forState(L);
    Map ret;
  
  ret = LTLocationManager.userLocation();
  // The Map from userLocation is converted into a Lua value through the same converter and
  // returned as one value.
  return LuaValue.varargsOf( JavaValueConverter.of(__globals).toLua(__globals, ret));
}




}
