package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.LuaClass;
import com.talvetra.mls.annotation.MLN;

/**
 * The Lua static "VideoPlayer", registered beside "Camera" (MediaWindow). Nothing in the app calls
 * a member of it, so it holds none.
 */
@MLN(type = MLN.Type.Static)
@LuaClass(isStatic = true)
public class VideoPlayer {
}
