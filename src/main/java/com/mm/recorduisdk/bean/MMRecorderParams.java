package com.mm.recorduisdk.bean;

import java.io.Serializable;

/**
 * What the record screen is opened with: output paths, resolution and aspect, bit and frame rate,
 * duration limits and key frames. The constructor takes them in the order its callers pass them;
 * the later arguments, which every caller gives as constants or null, are kept as given.
 */
public class MMRecorderParams implements Serializable {
    public final String imagePath;
    public final String videoPath;
    public final int resolution;
    public final int aspectMode;
    public final int bitrate;
    public final int frameRate;
    public final long minDuration;
    public final long maxDuration;
    public final int keyFrameInterval;
    public final boolean adaptiveResolution;
    public final boolean frontCamera;
    public final String filterId;
    public final String stickerId;
    public final int needVideoScreen;
    public final FinishGotoInfo finishGotoInfo;
    public final int recordMode;
    public final String musicPath;
    public final int[] extras;
    public final boolean[] switches;
    public final Object tag;

    public MMRecorderParams(String imagePath, String videoPath, int resolution, int aspectMode, int bitrate,
            int frameRate, long minDuration, long maxDuration, int keyFrameInterval, boolean adaptiveResolution,
            boolean frontCamera, String filterId, String stickerId, int needVideoScreen, FinishGotoInfo finishGotoInfo,
            int recordMode, String musicPath, int extra1, int extra2, int extra3, boolean switch1, boolean switch2,
            Object tag) {
        this.imagePath = imagePath;
        this.videoPath = videoPath;
        this.resolution = resolution;
        this.aspectMode = aspectMode;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.keyFrameInterval = keyFrameInterval;
        this.adaptiveResolution = adaptiveResolution;
        this.frontCamera = frontCamera;
        this.filterId = filterId;
        this.stickerId = stickerId;
        this.needVideoScreen = needVideoScreen;
        this.finishGotoInfo = finishGotoInfo;
        this.recordMode = recordMode;
        this.musicPath = musicPath;
        this.extras = new int[]{extra1, extra2, extra3};
        this.switches = new boolean[]{switch1, switch2};
        this.tag = tag;
    }
}
