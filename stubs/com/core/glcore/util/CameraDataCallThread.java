// Stand-in for the maker's camera engine (com.core.glcore.util): the thread that hands preview frames to the
// callback; the camera here reports no frames, so it only starts and stops.
package com.core.glcore.util;

import android.os.HandlerThread;

public class CameraDataCallThread extends HandlerThread {
    public final int bufferCount;
    public final Object callback;

    public CameraDataCallThread(String name, int bufferCount, Object callback) {
        super(name);
        this.bufferCount = bufferCount;
        this.callback = callback;
    }

    public void destroyThread() {
        quitSafely();
    }
}
