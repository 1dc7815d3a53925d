// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): the finger-heart gesture detector; no model
// runs, so no gesture is found.
package com.core.glcore.util;

import media.sdk.face.FrameInput;

public class TietieHeartHelper {
    private static final TietieHeartHelper INSTANCE = new TietieHeartHelper();
    public boolean released;

    public static TietieHeartHelper getInstance() {
        return INSTANCE;
    }

    public float[] process(FrameInput input) {
        return null;
    }

    public void setTtHeartInfo(FrameInput input, float[] info) {
        input.ttHeartInfo = info;
    }

    public void release() {
        released = true;
    }
}
