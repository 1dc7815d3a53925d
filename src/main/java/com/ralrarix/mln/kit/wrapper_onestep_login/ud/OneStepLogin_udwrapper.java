/*
 * Wraps one OneStepLogin in a LuaUserdata so Lua can call getNum and loginAuth on it. Built from
 * Lua, it creates a fresh OneStepLogin for the wrapper's Globals; built from Java, it wraps the
 * object it is given. Each exported method turns its first argument into a ScriptFunction, or null
 * when absent or nil, delegates and returns no Lua values.
 */
package com.ralrarix.mln.kit.wrapper_onestep_login.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import app.mls.core.ScriptFunction;
import app.mls.convert.JavaValueConverter;

import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@LuaExport
@CreatedByApt
public class OneStepLogin_udwrapper extends LuaUserdata {
    public static final java.lang.String[] methods = new java.lang.String[]{
            "getNum", "loginAuth"};

    public OneStepLogin_udwrapper(org.luaj.vm2.Globals globals, java.lang.Object javaUserdata) {
        super(globals, javaUserdata);
    }

    public OneStepLogin_udwrapper(long L, LuaValue[] init) {
        super(L, init);
        javaUserdata = newUserdata(init);
    }

    public java.lang.Object newUserdata(LuaValue[] init) {
        // init is not read, so every Lua-side construction gets a new OneStepLogin whatever
        // arguments it was given.
        return new OneStepLogin(globals);
    }

    @java.lang.Override
    public OneStepLogin getJavaUserdata() {
        return (OneStepLogin) this.javaUserdata;
    }

    @LuaExport
    public org.luaj.vm2.LuaValue[] getNum(org.luaj.vm2.LuaValue[] __args) {
        ScriptFunction arg1 = (__args.length > 0 && !__args[0].isNil()) ? JavaValueConverter.of(getGlobals()).toJava(__args[0], ScriptFunction.class) : null;
        getJavaUserdata().getNum(arg1);
        return null;
    }

    @LuaExport
    public org.luaj.vm2.LuaValue[] loginAuth(org.luaj.vm2.LuaValue[] __args) {
        ScriptFunction arg1 = (__args.length > 0 && !__args[0].isNil()) ? JavaValueConverter.of(getGlobals()).toJava(__args[0], ScriptFunction.class) : null;
        getJavaUserdata().loginAuth(arg1);
        return null;
    }

    @java.lang.Override
    @LuaExport
    public java.lang.String toString() {
        // String.valueOf gives "null" when no object is wrapped.
        return String.valueOf(javaUserdata);
    }

    @java.lang.Override
    @LuaExport
    public boolean __onLuaEq(java.lang.Object o1) {
        // Lua equality is routed to equals below.
        return this.equals(o1);
    }

    @java.lang.Override
    public boolean equals(java.lang.Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // Classes must match exactly, so a subclass instance never compares equal.
        if (o.getClass() != this.getClass()) {
            return false;
        }
        // OneStepLogin declares no equals, so this compares identity: two wrappers of the same
        // object are equal, while separately built ones are not.
        if (javaUserdata != null) {
            return javaUserdata.equals(((LuaUserdata) o).getJavaUserdata());
        } else {
            // Two wrappers that both hold null are equal.
            return ((LuaUserdata) o).getJavaUserdata() == null;
        }
    }
}
