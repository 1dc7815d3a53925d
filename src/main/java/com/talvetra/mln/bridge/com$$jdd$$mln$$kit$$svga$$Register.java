/*
 * Lists the bindings of one package for the script registry. Each static method builds and returns
 * a new array for one kind of binding, so an empty array means there is nothing of that kind to
 * register. Here the only entry is one userdata type.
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
public final class com$$jdd$$mln$$kit$$svga$$Register {

  public LuaRegistry mRegister;

  public BundleParser mRegister2;

  public static LuaRegistry.UserdataHolder[] registerUD() {
    // Binds the name SVGAPlayer to UDMomoSVGAView, passing true and that class's own LUA_METHODS
    // array. The string differs from the class name, so renaming the class leaves the registered
    // name as it is.
    return new LuaRegistry.UserdataHolder[]{
        LuaRegistry.newUserdataHolderWithMethods("SVGAPlayer", com.ralrarix.mln.kit.svga.UDMomoSVGAView.class, true, com.ralrarix.mln.kit.svga.UDMomoSVGAView.LUA_METHODS),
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
