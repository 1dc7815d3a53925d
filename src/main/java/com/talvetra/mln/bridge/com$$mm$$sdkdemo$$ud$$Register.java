/*
 * Registers five userdata types, one converter, three static bindings and one constants class for
 * the script registry, and leaves only the single-instance kind empty. UDCameraSetting appears
 * twice, once as userdata and once as a converter, so a change to that class affects both
 * registrations.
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
public final class com$$mm$$sdkdemo$$ud$$Register {

  public LuaRegistry mRegister;

  public BundleParser mRegister2;

  public static LuaRegistry.UserdataHolder[] registerUD() {
    // The two setting classes, CameraSetting and VideoEditSetting, use the plain form with false,
    // false. The three view classes, MediaView, PlayerView and VideoView, use the WithMethods form
    // with true and their own LUA_METHODS arrays.
    return new LuaRegistry.UserdataHolder[]{
        LuaRegistry.newUserdataHolder("CameraSetting", com.mm.sdkdemo.ud.UDCameraSetting.class, false, false),
        LuaRegistry.newUserdataHolderWithMethods("MediaView", com.mm.sdkdemo.ud.UDMediaView.class, true, com.mm.sdkdemo.ud.UDMediaView.LUA_METHODS),
        LuaRegistry.newUserdataHolderWithMethods("PlayerView", com.mm.sdkdemo.ud.UDPlayerView.class, true, com.mm.sdkdemo.ud.UDPlayerView.LUA_METHODS),
        LuaRegistry.newUserdataHolder("VideoEditSetting", com.mm.sdkdemo.ud.UDVideoEditSetting.class, false, false),
        LuaRegistry.newUserdataHolderWithMethods("VideoView", com.mm.sdkdemo.ud.UDVideoView.class, true, com.mm.sdkdemo.ud.UDVideoView.LUA_METHODS),
    };
  }

  public static BundleParser.ConverterHolder[] registerCovert() {
    // The converter entry takes the class, then its TO_JAVA member, then its TO_LUA member, in
    // that argument order.
    return new BundleParser.ConverterHolder[]{
        new BundleParser.ConverterHolder(com.mm.sdkdemo.ud.UDCameraSetting.class, com.mm.sdkdemo.ud.UDCameraSetting.TO_JAVA, com.mm.sdkdemo.ud.UDCameraSetting.TO_LUA),
    };
  }

  public static LuaRegistry.StaticHolder[] registerLT() {
    // The name Camera is bound to MediaWindow, not to a class called Camera. The other two names
    // match their classes.
    return new LuaRegistry.StaticHolder[]{
        LuaRegistry.newStaticHolder("MediaEdit", com.mm.sdkdemo.ud.MediaEdit.class),
        LuaRegistry.newStaticHolder("Camera", com.mm.sdkdemo.ud.MediaWindow.class),
        LuaRegistry.newStaticHolder("VideoPlayer", com.mm.sdkdemo.ud.VideoPlayer.class),
    };
  }

  public static BundleParser.SingleInstanceHolder[] registerSingleInstance() {
    return new BundleParser.SingleInstanceHolder[]{
    };
  }

  public static Class[] registerLuaConstants() {
    // PlayStatus is handed over as a Class object only. No instance of it is created here.
    return new Class[]{
        com.mm.sdkdemo.ud.PlayStatus.class,
    };
  }
}
