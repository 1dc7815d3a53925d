/*
 * Registers one userdata type for the script registry and returns empty arrays for every other
 * kind. Each call builds its array anew.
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
public final class com$$talvetra$$voice$$recorder$$ud$$Register {

  public LuaRegistry mRegister;

  public BundleParser mRegister2;

  public static LuaRegistry.UserdataHolder[] registerUD() {
    // Uses the plain form with false, false and no LUA_METHODS array. The registered name
    // VoiceRecorder matches the class name, so renaming either one puts them out of step.
    return new LuaRegistry.UserdataHolder[]{
        LuaRegistry.newUserdataHolder("VoiceRecorder", com.talvetra.voice.recorder.ud.VoiceRecorder.class, false, false),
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
