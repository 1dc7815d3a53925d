// Stand-in for the maker's camera engine (com.momo.mcamera.mask.detect): keeps the last frame's detection results.
package com.momo.mcamera.mask.detect;

import media.sdk.face.FrameInput;
import sdk.vision.mmcv.info.MmcvAware;

public class DetectManager implements MmcvAware {
    private static final DetectManager INSTANCE = new DetectManager();
    public volatile FrameInput frameInput;

    public static DetectManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void setMMCVInfo(FrameInput frameInput) {
        this.frameInput = frameInput;
    }
}
