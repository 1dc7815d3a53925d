/*
 * Wraps an LTDeviceManager as Lua userdata so scripts can call getDeviceInfo and compare
 * instances. One constructor takes an existing object. The other builds a fresh LTDeviceManager
 * through newUserdata after the superclass call. Lua equality goes through equals, which compares
 * the wrapped objects.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.core.ScriptFunction;
import app.mls.convert.JavaValueConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class LTDeviceManager_udwrapper extends LuaUserdata {

    public LTDeviceManager_udwrapper(final Globals g, final  Object userdata) {
        super(g, userdata);
    } 

    @Override
    public LTDeviceManager getJavaUserdata() {
        return (LTDeviceManager) javaUserdata;
    }
    
    @LuaExport
    @Override
    public boolean __onLuaEq(Object o) {
        return equals(o);
    }
    
    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (o == this)
            return true;
        // A different class never matches, even another LuaUserdata. Two wrappers of this class
        // are equal when their wrapped objects are equal, or when both are null.
        if (o.getClass() != this.getClass())
            return false;
                    if (javaUserdata != null) {
                        return javaUserdata.equals(((LuaUserdata)o).getJavaUserdata());
                    }
                    return ((LuaUserdata) o).getJavaUserdata() == null;
            }
    
    @LuaExport
      public org.luaj.vm2.LuaValue[] getDeviceInfo(org.luaj.vm2.LuaValue[] args){
          // A missing or nil first argument becomes a null callback, which is passed on to
          // getDeviceInfo as is.
          Object callback = args.length > 0 && !args[0].isNil() ? JavaValueConverter.of(getGlobals()).toJava(args[0], ScriptFunction.class) : null;
      getJavaUserdata().getDeviceInfo((ScriptFunction)callback);
      return null;
    }

    public Object newUserdata(LuaValue[] args) {
        return new LTDeviceManager();
    }  

  @LuaExport
  @Override
    public String toString() {
        return String.valueOf(javaUserdata);
    }
  

   public LTDeviceManager_udwrapper(final long g, final org.luaj.vm2.LuaValue[] init) {
      super(g, init);
      // Assigned after super returns, so from here on javaUserdata holds a new LTDeviceManager.
      this.javaUserdata = newUserdata(init);
  }
  
  // methods list
  public static final String[] methods = {
   "getDeviceInfo"};
}
