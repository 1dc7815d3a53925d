// Stand-in for com.talvetra.mls.fun.lt.SINavigator_udwrapper of the maker's MLN Lua engine: the userdata that
// puts a Navigator in front of scripts and turns their calls into Navigator calls.
package com.talvetra.mls.fun.lt;

import java.util.Map;

import app.mls.convert.JavaValueConverter;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

public class SINavigator_udwrapper extends LuaUserdata {
    public SINavigator_udwrapper(Globals globals, Object navigator) {
        super(globals, navigator);
    }

    /** Made by a script: the Navigator comes from newUserdata. */
    public SINavigator_udwrapper(long L, LuaValue[] init) {
        super(L, init);
        javaUserdata = newUserdata(init);
    }

    public Object newUserdata(LuaValue[] init) {
        return new SINavigator(globals);
    }

    public SINavigator getJavaUserdata() {
        return (SINavigator) javaUserdata;
    }

    /** Script call gotoPage(page, params, animationType). */
    public LuaValue[] gotoPage(LuaValue[] args) {
        getJavaUserdata().gotoPage(string(args, 0), map(args, 1), number(args, 2));
        return null;
    }

    /** Script call gotoAndCloseSelf(page, params, animationType). */
    public LuaValue[] gotoAndCloseSelf(LuaValue[] args) {
        getJavaUserdata().gotoAndCloseSelf(string(args, 0), map(args, 1), number(args, 2));
        return null;
    }

    /** Script call closeSelf(animationType). */
    public LuaValue[] closeSelf(LuaValue[] args) {
        getJavaUserdata().closeSelf(number(args, 0));
        return null;
    }

    private static String string(LuaValue[] args, int i) {
        return args.length > i && args[i].isString() ? args[i].toJavaString() : null;
    }

    private Map map(LuaValue[] args, int i) {
        return args.length > i && !args[i].isNil() ? JavaValueConverter.of(globals).toJava(args[i], Map.class) : null;
    }

    private static int number(LuaValue[] args, int i) {
        return args.length > i && args[i].isNumber() ? args[i].toInt() : 0;
    }
}
