/*
 * Registers a single userdata type for the script registry. The converter, static, single-instance
 * and constant methods each return a new, empty array.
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
public final class com$$talvetra$$mls$$fun$$ud$$Register {

  public LuaRegistry mRegister;

  public BundleParser mRegister2;

  public static LuaRegistry.UserdataHolder[] registerUD() {
    // FrameAnimation is registered with false, false and no method array. The same name and class
    // also appear in com$$normelix$$yo$$share$$Register in this package.
    return new LuaRegistry.UserdataHolder[]{
        LuaRegistry.newUserdataHolder("FrameAnimation", com.talvetra.mls.fun.ud.UDFrameAnimation.class, false, false),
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
