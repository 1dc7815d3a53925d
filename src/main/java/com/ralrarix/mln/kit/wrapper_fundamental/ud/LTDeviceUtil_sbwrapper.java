/*
 * Lua glue for LTDeviceUtil. Each static method takes the Lua state handle and the argument array,
 * converts the arguments to Java, calls the matching LTDeviceUtil method, and wraps any String
 * result as a single Lua string. methods lists the three exported names.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.ud;

@script.util.LuaExport
@com.talvetra.mls.annotation.CreatedByApt
public class LTDeviceUtil_sbwrapper   {

	public static final String[] methods = { "requestOAID",  "getOAID",  "getUserAgent"  };

	@script.util.LuaExport
	public static org.luaj.vm2.LuaValue[] getOAID (long L, org.luaj.vm2.LuaValue[] arg) {
		String result = com.ralrarix.mln.kit.wrapper_fundamental.ud.LTDeviceUtil.getOAID();
		return org.luaj.vm2.LuaValue.varargsOf(org.luaj.vm2.LuaString.r(result));
	}
	@script.util.LuaExport
	public static org.luaj.vm2.LuaValue[] getUserAgent (long L, org.luaj.vm2.LuaValue[] arg) {
		// A missing or non-string first argument becomes null rather than failing.
		String var_urlPath = arg.length > 0 && arg[0].isString() ? arg[0].toJavaString() : null;
		String result = com.ralrarix.mln.kit.wrapper_fundamental.ud.LTDeviceUtil.getUserAgent(var_urlPath);
		return org.luaj.vm2.LuaValue.varargsOf(org.luaj.vm2.LuaString.r(result));
	}
	@script.util.LuaExport
	public static org.luaj.vm2.LuaValue[] requestOAID (long L, org.luaj.vm2.LuaValue[] arg) {
		org.luaj.vm2.Globals globals = org.luaj.vm2.Globals.forState(L);
		// A missing or nil argument gives a null callback, which takes requestOAID's no-callback
		// branch.
		app.mls.core.ScriptFunction var_callback = arg.length > 0 && !arg[0].isNil() ? app.mls.convert.JavaValueConverter.of(globals).toJava(arg[0], app.mls.core.ScriptFunction.class) : null;
		com.ralrarix.mln.kit.wrapper_fundamental.ud.LTDeviceUtil.requestOAID(var_callback);
		// Returns null, so the call yields no Lua values.
		return null;
	}

}
