package com.mm.recorduisdk.bean;

import java.io.Serializable;

/**
 * What the media picker is opened with: the media type it lists (1 images, 2 videos, else both).
 * The chooser settings screen fills the rest in the order of the long constructor.
 */
public class MMChooseMediaParams implements Serializable {
    public int mediaType;
    public int chooseMode;
    public FinishGotoInfo finishGotoInfo;
    public int maxCount;
    public long maxVideoDuration;
    public long maxFileSize;
    public boolean multiSelect;
    public int filterType;
    public int extra;
    public MMRecorderParams recorderParams;
    public Object tag;

    public MMChooseMediaParams() {
    }

    public MMChooseMediaParams(int chooseMode, FinishGotoInfo finishGotoInfo, int mediaType, int maxCount,
            long maxVideoDuration, long maxFileSize, boolean multiSelect, int filterType, int extra,
            MMRecorderParams recorderParams, Object tag) {
        this.chooseMode = chooseMode;
        this.finishGotoInfo = finishGotoInfo;
        this.mediaType = mediaType;
        this.maxCount = maxCount;
        this.maxVideoDuration = maxVideoDuration;
        this.maxFileSize = maxFileSize;
        this.multiSelect = multiSelect;
        this.filterType = filterType;
        this.extra = extra;
        this.recorderParams = recorderParams;
        this.tag = tag;
    }
}
