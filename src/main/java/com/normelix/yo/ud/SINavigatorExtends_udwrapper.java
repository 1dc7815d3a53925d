/*
 * Lets Lua scripts drive a navigation object. Each exported method unpacks the Lua argument array
 * into Java values, calls the same-named method on the wrapped SINavigatorExtends held in
 * javaUserdata, and returns any boolean result as a Lua vararg. A missing or non-string page
 * argument becomes null. Missing or nil map and function arguments also become null; otherwise
 * they are converted by JavaValueConverter bound to this wrapper's globals. Equality, Lua == and
 * toString all defer to the wrapped object.
 */
package com.normelix.yo.ud;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.fun.lt.SINavigator_udwrapper;

import app.mls.core.ScriptFunction;
import app.mls.convert.JavaValueConverter;

import java.util.Map;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

@CreatedByApt
@LuaExport
public class SINavigatorExtends_udwrapper extends SINavigator_udwrapper {
    /**
     * Names of the methods exposed to Lua; gotoPage and gotoAndCloseSelf override methods
     * inherited from SINavigator_udwrapper.
     */
    public static final String[] methods = {
    "gotoPage",
    "gotoAndCloseSelf",
    "closeSelfWithCallback",
    "remove",
    "closeToLuaPageFinished",
    "gotoLuaCodePage",
    };
    public SINavigatorExtends_udwrapper(Globals globals, Object ud) {
        super(globals, ud);
    }

    public SINavigatorExtends_udwrapper(long type, org.luaj.vm2.LuaValue[] data) {
        super(type, data);
    }

    @LuaExport
    @Override
    public boolean __onLuaEq(Object obj) {
        return equals(obj);
    }

	/**
	 * Two wrappers are equal when they are of exactly the same class and wrap equal objects, or
	 * when both wrap null. Comparing getClass rather than using instanceof keeps a base-class
	 * wrapper from ever equalling this subclass.
	 */
	@Override
	public boolean equals(Object object) {
		
		if (object == null)
			return false;
		
		if (object==this)
			return true;
		
		if (object.getClass() !=getClass())
			return false;
		
		if (javaUserdata != null)
			return javaUserdata.equals(((LuaUserdata)object).getJavaUserdata());
		
		// This wrapper holds null at this point, so it equals the other only if that one also
		// holds null.
		return (((LuaUserdata)object).getJavaUserdata() == null?true:false);
	}

    @Override
    public Object newUserdata(LuaValue[] values) {
        // Builds the wrapped navigator from the arguments Lua passed to the constructor.
        return new SINavigatorExtends(globals, values);
    }

    @Override
    public SINavigatorExtends getJavaUserdata() {
        return (SINavigatorExtends)javaUserdata;
    }

    @LuaExport
    public LuaValue[] closeSelfWithCallback(LuaValue[] values) {
        int type;
        ScriptFunction closeCallback;
        // The first argument is read without a length check, so Lua must always pass type. Only
        // the callback may be omitted.
        type = values[0].toInt();
        closeCallback = (values.length <= 1 || values[1].isNil()) ? null : JavaValueConverter.of(getGlobals()).toJava(values[1], ScriptFunction.class);
        ((SINavigatorExtends)javaUserdata).closeSelfWithCallback(type, closeCallback);
        return null;
    }

    @LuaExport
    public LuaValue[] closeToLuaPageFinished(LuaValue[] values) {
        String targetPage;
        boolean result;
        targetPage = (values.length > 0 && values[0].isString()) ? (values[0].toJavaString()) : null;
        result = ((SINavigatorExtends)javaUserdata).closeToLuaPageFinished(targetPage);
        // The Java boolean is returned to Lua as a single-value vararg.
        return LuaValue.varargsOf(result ? LuaValue.True() : LuaValue.False());
    }

    @LuaExport
    @Override
    public LuaValue[] gotoAndCloseSelf(LuaValue[] values) {
        String targetPage;
        Map params;
        int type;
        targetPage = (values.length > 0 && values[0].isString()) ? (values[0].toJavaString()) : null;
        params = (values.length <= 1 || values[1].isNil()) ? null : JavaValueConverter.of(getGlobals()).toJava(values[1], Map.class);
        // Unlike the first two arguments, the third is read unconditionally, so Lua must pass all
        // three even when the page or params are nil.
        type = values[2].toInt();
        ((SINavigatorExtends)javaUserdata).gotoAndCloseSelf(targetPage, params, type);
        return null;
    }

    @LuaExport
    public LuaValue[] gotoLuaCodePage(LuaValue[] values) {
        Map params;
        int type;
        // Here params is the first argument and type the second, which is required.
        params = (values.length <= 0 || values[0].isNil()) ? null : JavaValueConverter.of(getGlobals()).toJava(values[0], Map.class);
        type = values[1].toInt();
        ((SINavigatorExtends)javaUserdata).gotoLuaCodePage(params, type);
        return null;
    }

    @LuaExport
    @Override
    public LuaValue[] gotoPage(LuaValue[] values) {
        String targetPage;
        Map params;
        int type;
        targetPage = (values.length > 0 && values[0].isString()) ? (values[0].toJavaString()) : null;
        params = (values.length <= 1 || values[1].isNil()) ? null : JavaValueConverter.of(getGlobals()).toJava(values[1], Map.class);
        type = values[2].toInt();
        ((SINavigatorExtends)javaUserdata).gotoPage(targetPage, params, type);
        return null;
    }

    @LuaExport
    public LuaValue[] remove(LuaValue[] values) {
        String targetPage;
        boolean result;
        // A non-string argument is passed on as a null page name.
        targetPage = (values.length > 0 && values[0].isString()) ? (values[0].toJavaString()) : null;
        result = ((SINavigatorExtends)javaUserdata).remove(targetPage);
        return LuaValue.varargsOf(result ? LuaValue.True() : LuaValue.False());
    }

    @LuaExport
    @Override
    public String toString() {
        return String.valueOf(javaUserdata);
    }
}
