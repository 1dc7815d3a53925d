/*
 * Exposes UnitedShareHelper to Lua as userdata. The script-side constructor builds a helper bound
 * to the wrapper's globals, and the exported showSharePanel passes its raw arguments on to that
 * helper.
 */
package com.normelix.yo.share;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class UnitedShareHelper_udwrapper extends LuaUserdata
{
    public final static String[] methods = new String[]{"showSharePanel"};
    public UnitedShareHelper_udwrapper(Globals g, Object udInstance) {
        super(g, udInstance);
    }
    public UnitedShareHelper getJavaUserdata() {
        return (UnitedShareHelper)javaUserdata;
    }
    @LuaExport
    public String toString() {
        return String.valueOf(javaUserdata);
    }
    @LuaExport
    public boolean __onLuaEq(Object obj) {
        return this.equals(obj);
    }
    /**
     * Two wrappers are equal when they have the same class and wrap equal helpers, or when both
     * wrap null, and __onLuaEq uses this for Lua equality.
     */
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if(obj.getClass() != getClass()) return false;

        if(javaUserdata != null) {
            return javaUserdata.equals(((LuaUserdata)obj).getJavaUserdata());
        } else {
            return ((LuaUserdata)obj).getJavaUserdata() == null;
        }
    }

    /**
     * Constructor arguments from Lua are ignored, and the helper gets only the globals.
     */
    public UnitedShareHelper_udwrapper(long ptr, LuaValue[] args)
    {
        super(ptr, args);
        javaUserdata = newUserdata(args);
    }
    public Object newUserdata(LuaValue[] $ml$args)
    {
        return new UnitedShareHelper(globals);
    }
    @LuaExport
    public LuaValue[] showSharePanel(LuaValue[] $ml$args)
    {
        {
            getJavaUserdata().showSharePanel($ml$args);
        }
        return null;
    }
}
