package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.JavaUserdata;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

/**
 * Wraps an LTQQShareHelper as Lua userdata and hands each exported call to the wrapped helper
 * after converting its arguments. setUuid takes only a string, and the share methods take a table
 * converted to a Map, or null when the argument is missing or nil. Equality and string output are
 * handed to the wrapped helper.
 */
@LuaExport
@CreatedByApt
public class LTQQShareHelper_udwrapper extends JavaUserdata  {




  /**
   * Used when a script constructs the object: it creates a new LTQQShareHelper, which also
   * registers itself with EventBus, and ignores v.
   */
  public LTQQShareHelper_udwrapper(long l, LuaValue[] v) {
    super(l, v);
    
    javaUserdata = newUserdata(v);
    
  }
  /**
   * Wraps an existing Java object from the Java side.
   */
  public LTQQShareHelper_udwrapper(Globals g, Object obj) {
    super(g, obj);
  }
  
  public Object newUserdata(LuaValue[] v){
    return new LTQQShareHelper();
  }
  
  
  @Override
  public LTQQShareHelper getJavaUserdata() {
    return (LTQQShareHelper) javaUserdata;
  }
  
  
  
  /**
   * Lua-visible names; each one matches a same-named method below.
   */
  public static final String[] methods = new String[]{
"installed",
  "setUuid",
  "shareText",
  "shareImage",
  "shareWeb",
  "shareVideo"
};
  
  
  
  
  

  //------------- User custom methods start ------------
  
  
  
  
  @LuaExport
  public LuaValue[] setUuid(LuaValue[] __javaArgs) {
    
    String __p1  = null;
    // A non-string argument leaves __p1 null, which clears the uuid sent in later result events.
    if (__javaArgs.length > 0 && __javaArgs[0].isString()) {
        __p1 = __javaArgs[0].toJavaString();
    }
    
    ((LTQQShareHelper) javaUserdata).setUuid(__p1);
    
      return null;
  }
  
  @LuaExport
  public LuaValue[] installed(LuaValue[] __javaArgs) {
        boolean ret;
      
      ret = ((LTQQShareHelper) javaUserdata).installed();
      return LuaValue.varargsOf(ret?LuaValue.True():LuaValue.False());
  }
  
  @LuaExport
  public LuaValue[] shareText(LuaValue[] __javaArgs) {
    
    Map __p1  = null;
    // A nil or missing table reaches the helper as null, and the helper then returns without
    // sharing.
    if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
        __p1 =  JavaValueConverter.of(getGlobals()).toJava(__javaArgs[0], Map.class);
    }
    
    ((LTQQShareHelper) javaUserdata).shareText(__p1);
    
      return null;
  }
  
  @LuaExport
  public LuaValue[] shareImage(LuaValue[] __javaArgs) {
    
    Map __p1  = null;
    if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
        __p1 =  JavaValueConverter.of(getGlobals()).toJava(__javaArgs[0], Map.class);
    }
    
    ((LTQQShareHelper) javaUserdata).shareImage(__p1);
    
      return null;
  }
  
  @LuaExport
  public LuaValue[] shareWeb(LuaValue[] __javaArgs) {
    
    Map __p1  = null;
    if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
        __p1 =  JavaValueConverter.of(getGlobals()).toJava(__javaArgs[0], Map.class);
    }
    
    ((LTQQShareHelper) javaUserdata).shareWeb(__p1);
    
      return null;
  }
  
  @LuaExport
  public LuaValue[] shareVideo(LuaValue[] __javaArgs) {
    
    Map __p1  = null;
    if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
        __p1 =  JavaValueConverter.of(getGlobals()).toJava(__javaArgs[0], Map.class);
    }
    
    ((LTQQShareHelper) javaUserdata).shareVideo(__p1);
    
      return null;
  }
  
  
  
  
  
  @Override
@LuaExport
  public boolean __onLuaEq(Object obj) {
    return this.equals(obj);
  }

  @Override
  public boolean equals(Object o) {
    // Two wrappers are equal when they are the same class and their wrapped helpers are equal, or
    // when both are null.
    if (o == null) {
      return false;
    } else if (o == this) {
      return true;
    } else if (o.getClass() != getClass()) {
      return false;
    }

    if (javaUserdata != null) {
      return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
    }
    return ((LuaUserdata) o).getJavaUserdata() == null;
  }

  @Override
@LuaExport
  public String toString() {
      // Shows the wrapped helper's toString, or "null".
      return String.valueOf(javaUserdata);
  }

}
