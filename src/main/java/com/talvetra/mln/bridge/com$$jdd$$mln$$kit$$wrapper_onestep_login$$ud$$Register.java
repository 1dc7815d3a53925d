/*
 * Registers a single userdata type for the script registry and returns empty arrays for every
 * other kind. Each call builds a new array.
 */
package com.talvetra.mln.bridge;

import com.talvetra.mls.annotation.CreatedByApt;
import com.talvetra.mls.annotation.MLNRegister;

import engine.app.script.BundleParser;
import engine.app.script.registry.LuaRegistry;

import script.util.LuaExport;

/**
 * 自动生成的注册类
 */
@LuaExport
@MLNRegister
@CreatedByApt
public final class com$$jdd$$mln$$kit$$wrapper_onestep_login$$ud$$Register {

  public LuaRegistry mRegister;

  public BundleParser mRegister2;

  public static LuaRegistry.UserdataHolder[] registerUD() {
    // Uses the plain newUserdataHolder form with false, false and no method array, unlike the
    // WithMethods form, which passes true and LUA_METHODS. The registered name matches the class
    // name OneStepLogin.
    return new LuaRegistry.UserdataHolder[]{
        LuaRegistry.newUserdataHolder("OneStepLogin", com.ralrarix.mln.kit.wrapper_onestep_login.ud.OneStepLogin.class, false, false),
    };
  }

  public static BundleParser.ConverterHolder[] registerCovert() {
    return new BundleParser.ConverterHolder[]{
    };
  }

  public static LuaRegistry.StaticHolder[] registerLT() {
    return new LuaRegistry.StaticHolder[]{
    };
  }

  public static BundleParser.SingleInstanceHolder[] registerSingleInstance() {
    return new BundleParser.SingleInstanceHolder[]{
    };
  }

  public static Class[] registerLuaConstants() {
    return new Class[]{
    };
  }
}
