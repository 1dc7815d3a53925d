/*
 * Wraps an LTPayHelper as Lua userdata so scripts can call its buyVipByChannel, installed and
 * destroy methods. Each exported method converts its Lua arguments, calls the helper held in
 * javaUserdata and converts any result back. Equality and string output are handed to the wrapped
 * helper.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.convert.JavaValueConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTPayHelper_udwrapper extends LuaUserdata  {




  /**
   * Used when a script constructs the object: it builds a new LTPayHelper and ignores the
   * constructor arguments v.
   */
  public LTPayHelper_udwrapper(long l, LuaValue[] v) {
    super(l, v);
    
    javaUserdata = newUserdata(v);
    
  }
  /**
   * Wraps an existing Java object passed in from the Java side instead of creating a new one.
   */
  public LTPayHelper_udwrapper(Globals g, Object obj) {
    super(g, obj);
  }
  
  public Object newUserdata(LuaValue[] v){
    return new LTPayHelper();
  }
  
  
  @Override
  public LTPayHelper getJavaUserdata() {
    return (LTPayHelper) javaUserdata;
  }
  
  
  
  /**
   * Names exported to Lua; each one maps to a same-named method below.
   */
  public static final String[] methods = new String[]{
"buyVipByChannel",
  "installed",
  "destroy"
};
  
  
  
  
  

  //------------- User custom methods start ------------
  
  
  
  
  @LuaExport
  public LuaValue[] buyVipByChannel(LuaValue[] __javaArgs) {
    
    Map __p1  = null;
    if (__javaArgs.length > 0 && !__javaArgs[0].isNil()) {
        __p1 =  JavaValueConverter.of(getGlobals()).toJava(__javaArgs[0], Map.class);
    }
    
    String __p2  = null;
    // Only a Lua string becomes the channel; a number or nil leaves __p2 null, and
    // LTPayHelper.buyVipByChannel then fails on channel.equals.
    if (__javaArgs.length > 1 && __javaArgs[1].isString()) {
        __p2 = __javaArgs[1].toJavaString();
    }
    
    ((LTPayHelper) javaUserdata).buyVipByChannel(__p1, __p2);
    
      return null;
  }
  
  @LuaExport
  public LuaValue[] installed(LuaValue[] __javaArgs) {
        boolean ret;
      
      ret = ((LTPayHelper) javaUserdata).installed();
      // The Java boolean becomes the Lua True or False singleton.
      return LuaValue.varargsOf(ret?LuaValue.True():LuaValue.False());
  }
  
  @LuaExport
  public LuaValue[] destroy(LuaValue[] __javaArgs) {
    
    
    ((LTPayHelper) javaUserdata).destroy();
    
      return null;
  }
  
  
  
  
  
  @Override
@LuaExport
  public boolean __onLuaEq(Object obj) {
    // Lua == between two of these wrappers goes through equals below.
    return this.equals(obj);
  }

  @Override
  public boolean equals(Object o) {
    // Two wrappers are equal when they are the same class and their wrapped helpers are equal, or
    // when both wrapped helpers are null.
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
      // Prints the wrapped helper, or "null" when there is none.
      return String.valueOf(javaUserdata);
  }

}
