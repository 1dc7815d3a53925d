package com.talvetra.doki.media.entity;

/**
 * The beauty warp levels set for a face; the eye sparkle level drives the eye sparkle filter.
 */
public class XCameraWarpLevelParams {
    public float eyeSparkle;

    public float getEyeSparkle() {
        return eyeSparkle;
    }
}
