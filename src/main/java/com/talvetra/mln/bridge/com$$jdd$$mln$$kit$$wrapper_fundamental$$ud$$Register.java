/*
 * Registers one static binding for the script registry and leaves every other kind empty. Each
 * method builds a new array on every call, so callers get an array with zero entries, not null,
 * for the empty kinds.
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
public final class com$$jdd$$mln$$kit$$wrapper_fundamental$$ud$$Register {

  public LuaRegistry mRegister;

  public BundleParser mRegister2;

  public static LuaRegistry.UserdataHolder[] registerUD() {
    return new LuaRegistry.UserdataHolder[]{
    };
  }

  public static BundleParser.ConverterHolder[] registerCovert() {
    return new BundleParser.ConverterHolder[]{
    };
  }

  public static LuaRegistry.StaticHolder[] registerLT() {
    // Maps the name DeviceUtil to LTDeviceUtil through newStaticHolder, which takes only a name
    // and a class and none of the extra arguments the userdata holders take.
    return new LuaRegistry.StaticHolder[]{
        LuaRegistry.newStaticHolder("DeviceUtil", com.ralrarix.mln.kit.wrapper_fundamental.ud.LTDeviceUtil.class),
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
