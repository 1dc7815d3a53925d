package com.mm.sdkdemo.ud;

import com.talvetra.mls.annotation.LuaClass;

/**
 * The Lua "VideoEditSetting" userdata: the bit rate and longest duration of an edited video
 * (UDVideoEditSetting_udwrapper carries it in Lua).
 */
@LuaClass
public class UDVideoEditSetting {
    private long bitRate;
    private int maxDuration;

    public long getBitRate() {
        return bitRate;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UDVideoEditSetting)) {
            return false;
        }
        UDVideoEditSetting s = (UDVideoEditSetting) o;
        return bitRate == s.bitRate && maxDuration == s.maxDuration;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(bitRate, maxDuration);
    }
}
