package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.MLN;
import com.mm.sdkdemo.view.VideoView;

import org.luaj.vm2.LuaValue;

import script.util.LuaExport;

/**
 * The Lua "VideoView": the same plain video view as PlayerView (src, play, contentMode) under the
 * name scripts use.
 */
@MLN(type = MLN.Type.Normal)
@LuaExport
public class UDVideoView extends UDPlayerView<VideoView> {
    public static final String[] LUA_METHODS = UDPlayerView.LUA_METHODS;

    @LuaExport
    public UDVideoView(long L, LuaValue[] init) {
        super(L, init);
    }
}
