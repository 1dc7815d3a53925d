/*
 * Registers one static binding for the script registry. The userdata, converter, single-instance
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
public final class com$$luck$$picture$$lib$$ud$$Register {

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
    // The name MediaProcessor is bound to LTImageProcessor. Because the string and the class name
    // differ, renaming the class leaves the registered name as it is.
    return new LuaRegistry.StaticHolder[]{
        LuaRegistry.newStaticHolder("MediaProcessor", com.luck.picture.lib.ud.LTImageProcessor.class),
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
