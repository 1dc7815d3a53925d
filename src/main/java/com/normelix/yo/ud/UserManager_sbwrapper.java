/*
 * Adapts Lua calls to UserManager. Each static method takes a long and the Lua argument array,
 * converts any arguments to Java values, calls the UserManager method of the same name and wraps
 * the result. Getters return a one-element varargs array (a Lua boolean or a string made with
 * LuaString.r), while setters and logout return null. String arguments that are missing or not Lua
 * strings reach UserManager as null.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;

import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class UserManager_sbwrapper {

    /**
     * Thirteen exported names, each matching a static method declared below; adding a bridged
     * method means adding both the name here and the method.
     */
    public static final String[] methods = new String[]{"isLogin", "isAgreePrivacy", "setAgreePrivacy", "getUserID", "getSessionId", "saveSessionID", "saveToken", "getToken", "saveUserId", "login", "getUserName", "getUserAvatar", "logout"};

    @LuaExport
    public static LuaValue[] isLogin(long l, LuaValue[] values) {
        // The Java boolean is mapped to the True or False value rather than wrapped directly.
        return LuaValue.varargsOf(UserManager.isLogin()?LuaValue.True():LuaValue.False());
    }

    @LuaExport
    public static LuaValue[] isAgreePrivacy(long l, LuaValue[] values) {
        return LuaValue.varargsOf(UserManager.isAgreePrivacy()?LuaValue.True():LuaValue.False());
    }

    @LuaExport
    public static LuaValue[] setAgreePrivacy(long l, LuaValue[] values) {
        // Only the first argument is read and converted with toBoolean before being passed on.
        UserManager.setAgreePrivacy(values[0].toBoolean());
        return null;
    }

    @LuaExport
    public static LuaValue[] getUserID(long l, LuaValue[] values) {
        return LuaValue.varargsOf(LuaString.r(UserManager.getUserID()));
    }

    @LuaExport
    public static LuaValue[] getSessionId(long l, LuaValue[] values) {
        return LuaValue.varargsOf(LuaString.r(UserManager.getSessionId()));
    }

    @LuaExport
    public static LuaValue[] saveSessionID(long l, LuaValue[] values) {
        // The length check and isString test come first: saveSessionID() or saveSessionID(true)
        // stores null, and only a string argument is passed through as a Java string. saveToken
        // and saveUserId use the same rule.
        UserManager.saveSessionID(values.length > 0 && values[0].isString()?values[0].toJavaString():null);
        return null;
    }

    @LuaExport
    public static LuaValue[] saveToken(long l, LuaValue[] values) {
        UserManager.saveToken(values.length > 0 && values[0].isString()?values[0].toJavaString():null);
        return null;
    }

    @LuaExport
    public static LuaValue[] getToken(long l, LuaValue[] values) {
        return LuaValue.varargsOf(LuaString.r(UserManager.getToken()));
    }

    @LuaExport
    public static LuaValue[] saveUserId(long l, LuaValue[] values) {
        UserManager.saveUserId(values.length > 0 && values[0].isString()?values[0].toJavaString():null);
        return null;
    }

    @LuaExport
    public static LuaValue[] login(long l, LuaValue[] values) {
        // Each of the three positions is checked on its own, so login("u1", nil, "t") calls
        // UserManager.login("u1", null, "t"), and a call with only two arguments passes null as
        // the token.
        UserManager.login(values.length > 0 && values[0].isString()?values[0].toJavaString():null, values.length > 1 && values[1].isString()?values[1].toJavaString():null, values.length > 2 && values[2].isString()?values[2].toJavaString():null);
        return null;
    }

    @LuaExport
    public static LuaValue[] getUserName(long l, LuaValue[] values) {
        return LuaValue.varargsOf(LuaString.r(UserManager.getUserName()));
    }

    @LuaExport
    public static LuaValue[] getUserAvatar(long l, LuaValue[] values) {
        return LuaValue.varargsOf(LuaString.r(UserManager.getUserAvatar()));
    }

    @LuaExport
    public static LuaValue[] logout(long l, LuaValue[] values) {
        // No Lua arguments are read; the clearing and navigation all happen in UserManager.logout.
        UserManager.logout();
        return null;
    }
}
