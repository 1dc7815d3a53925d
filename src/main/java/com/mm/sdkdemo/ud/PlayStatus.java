package com.mm.sdkdemo.ud;

/**
 * The Lua "PlayStatus" constants: the values MediaView:getPlayStatus() returns (0 while stopped,
 * 3 playing, 4 paused, 5 after an error).
 */
public final class PlayStatus {
    public static final int STOPPED = 0;
    public static final int PLAYING = 3;
    public static final int PAUSED = 4;
    public static final int ERROR = 5;

    private PlayStatus() {
    }
}
