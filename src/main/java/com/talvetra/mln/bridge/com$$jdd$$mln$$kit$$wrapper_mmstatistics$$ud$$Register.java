/*
 * Registers one single-instance binding and nothing else. Every other method returns an empty
 * array, built anew on each call, so callers iterating over those kinds do no work.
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
public final class com$$jdd$$mln$$kit$$wrapper_mmstatistics$$ud$$Register {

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
    return new LuaRegistry.StaticHolder[]{
    };
  }

  public static BundleParser.SingleInstanceHolder[] registerSingleInstance() {
    // This holder is built directly with the BundleParser.SingleInstanceHolder constructor, not
    // through a LuaRegistry factory method, and pairs the name LuaStatistics with the class
    // SIStatistics.
    return new BundleParser.SingleInstanceHolder[]{
        new BundleParser.SingleInstanceHolder("LuaStatistics", com.ralrarix.mln.kit.wrapper_mmstatistics.ud.SIStatistics.class),
    };
  }

  public static Class[] registerLuaConstants() {
    return new Class[]{
    };
  }
}
