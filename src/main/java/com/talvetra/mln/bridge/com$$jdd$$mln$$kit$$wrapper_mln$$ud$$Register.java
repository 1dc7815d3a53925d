/*
 * Exposes two userdata view types and one static binding to the script registry. The converter,
 * single-instance and constant methods return empty arrays. Each method builds its array anew on
 * every call, so no caller shares an array with another.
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
public final class com$$jdd$$mln$$kit$$wrapper_mln$$ud$$Register {

  public LuaRegistry mRegister;

  public BundleParser mRegister2;

  public static LuaRegistry.UserdataHolder[] registerUD() {
    // Both entries pass true and the class's own LUA_METHODS array. The second registers
    // UDWheelPickerView under the shorter name WheelPickerView, while the first uses the class
    // name UDSimpleScrollSwitchView unchanged.
    return new LuaRegistry.UserdataHolder[]{
        LuaRegistry.newUserdataHolderWithMethods("UDSimpleScrollSwitchView", com.ralrarix.mln.kit.wrapper_mln.ud.UDSimpleScrollSwitchView.class, true, com.ralrarix.mln.kit.wrapper_mln.ud.UDSimpleScrollSwitchView.LUA_METHODS),
        LuaRegistry.newUserdataHolderWithMethods("WheelPickerView", com.ralrarix.mln.kit.wrapper_mln.ud.UDWheelPickerView.class, true, com.ralrarix.mln.kit.wrapper_mln.ud.UDWheelPickerView.LUA_METHODS),
    };
  }

  public static BundleParser.ConverterHolder[] registerCovert() {
    return new BundleParser.ConverterHolder[]{
    };
  }

  public static LuaRegistry.StaticHolder[] registerLT() {
    // The registered name CurrentHalfViewManager differs from the class LTHalfAcManager, so
    // renaming the class does not change the name it is registered under.
    return new LuaRegistry.StaticHolder[]{
        LuaRegistry.newStaticHolder("CurrentHalfViewManager", com.ralrarix.mln.kit.wrapper_mln.ud.LTHalfAcManager.class),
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
