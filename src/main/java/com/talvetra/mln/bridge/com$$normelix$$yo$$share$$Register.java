/*
 * Registers ten userdata types, nine static bindings and two single-instance bindings for the
 * script registry, with empty converter and constant arrays. The bound classes come mostly from
 * com.normelix.yo.ud. One comes from com.normelix.yo.share and one from com.talvetra.mls.fun.ud.
 * Each method returns a new array on every call.
 */
package com.talvetra.mln.bridge;

import com.normelix.yo.ud.SILoadingExtends;
import com.normelix.yo.ud.SINavigatorExtends;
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
public final class com$$normelix$$yo$$share$$Register {

  public LuaRegistry mRegister;

  public BundleParser mRegister2;

  public static LuaRegistry.UserdataHolder[] registerUD() {
    // Only CommentView and MixLabel use the WithMethods form with true and LUA_METHODS; the other
    // eight entries pass false, false. Several names drop part of the class name, for example
    // DeviceManager for LTDeviceManager and Http for UDHttpExtends. The FrameAnimation entry, with
    // UDFrameAnimation, is also listed by com$$talvetra$$mls$$fun$$ud$$Register.
    return new LuaRegistry.UserdataHolder[]{
        LuaRegistry.newUserdataHolder("UnitedShareHelper", com.normelix.yo.share.UnitedShareHelper.class, false, false),
        LuaRegistry.newUserdataHolder("AudioManager", com.normelix.yo.ud.AudioManager.class, false, false),
        LuaRegistry.newUserdataHolder("DeviceManager", com.normelix.yo.ud.LTDeviceManager.class, false, false),
        LuaRegistry.newUserdataHolder("PayHelper", com.normelix.yo.ud.LTPayHelper.class, false, false),
        LuaRegistry.newUserdataHolder("QQShare", com.normelix.yo.ud.LTQQShareHelper.class, false, false),
        LuaRegistry.newUserdataHolder("WXShare", com.normelix.yo.ud.LTWXShareHelper.class, false, false),
        LuaRegistry.newUserdataHolderWithMethods("CommentView", com.normelix.yo.ud.UDCommentView.class, true, com.normelix.yo.ud.UDCommentView.LUA_METHODS),
        LuaRegistry.newUserdataHolder("FrameAnimation", com.talvetra.mls.fun.ud.UDFrameAnimation.class, false, false),
        LuaRegistry.newUserdataHolder("Http", com.normelix.yo.ud.UDHttpExtends.class, false, false),
        LuaRegistry.newUserdataHolderWithMethods("MixLabel", com.normelix.yo.ud.UDMixLabel.class, true, com.normelix.yo.ud.UDMixLabel.LUA_METHODS),
    };
  }

  public static BundleParser.ConverterHolder[] registerCovert() {
    return new BundleParser.ConverterHolder[]{
    };
  }

  public static LuaRegistry.StaticHolder[] registerLT() {
    // Some static names differ from their classes, for example Pasteboard for LTClipManager,
    // FeedSaveImage for LTFeedManager and MediaJustice for UDMediaJustice. Renaming one of those
    // classes leaves its registered string as it is.
    return new LuaRegistry.StaticHolder[]{
        LuaRegistry.newStaticHolder("Pasteboard", com.normelix.yo.ud.LTClipManager.class),
        LuaRegistry.newStaticHolder("FeedSaveImage", com.normelix.yo.ud.LTFeedManager.class),
        LuaRegistry.newStaticHolder("GotoHelper", com.normelix.yo.ud.LTGotoHelper.class),
        LuaRegistry.newStaticHolder("ImageUtil", com.normelix.yo.ud.LTImageUtil.class),
        LuaRegistry.newStaticHolder("LocationManager", com.normelix.yo.ud.LTLocationManager.class),
        LuaRegistry.newStaticHolder("RecordManager", com.normelix.yo.ud.LTRecordManager.class),
        LuaRegistry.newStaticHolder("SettingManager", com.normelix.yo.ud.SettingManager.class),
        LuaRegistry.newStaticHolder("MediaJustice", com.normelix.yo.ud.UDMediaJustice.class),
        LuaRegistry.newStaticHolder("UserManager", com.normelix.yo.ud.UserManager.class),
    };
  }

  public static BundleParser.SingleInstanceHolder[] registerSingleInstance() {
    // These two holders share one source line and refer to SILoadingExtends and SINavigatorExtends
    // by their imported short names, not fully qualified ones. They register the names Loading and
    // Navigator.
    return new BundleParser.SingleInstanceHolder[]{
        new BundleParser.SingleInstanceHolder("Loading", SILoadingExtends.class),        new BundleParser.SingleInstanceHolder("Navigator", SINavigatorExtends.class),
    };
  }

  public static Class[] registerLuaConstants() {
    return new Class[]{
    };
  }
}
