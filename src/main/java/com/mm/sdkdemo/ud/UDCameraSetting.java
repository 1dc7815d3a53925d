package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.LuaClass;

import org.luaj.vm2.LuaUserdata;

import engine.app.script.BundleParser;

/**
 * The Lua "CameraSetting" userdata: the record parameters a script hands to the Camera bridge.
 * UDCameraSetting_udwrapper carries it in Lua; TO_JAVA and TO_LUA convert it at the bridge.
 */
@LuaClass
public class UDCameraSetting {
    public static final BundleParser.ToJava<UDCameraSetting> TO_JAVA = value ->
            value == null || value.isNil() ? null : (UDCameraSetting) value.toUserdata().getJavaUserdata();
    public static final BundleParser.ToLua<UDCameraSetting> TO_LUA = (globals, value) ->
            new UDCameraSetting_udwrapper(globals, value);

    private int bitRate;
    private int frameRate;
    private int resolution;
    private int videoScale;
    private int minDuration;
    private int maxDuration;

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(int videoScale) {
        this.videoScale = videoScale;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UDCameraSetting)) {
            return false;
        }
        UDCameraSetting s = (UDCameraSetting) o;
        return bitRate == s.bitRate && frameRate == s.frameRate && resolution == s.resolution
                && videoScale == s.videoScale && minDuration == s.minDuration && maxDuration == s.maxDuration;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(bitRate, frameRate, resolution, videoScale, minDuration, maxDuration);
    }
}
