package com.talvetra.doki.media.entity;

/**
 * One makeup layer: its id, the folder its resources lie in (path, ending with a separator), its
 * metadata, its current strength (value) and the strength it is built at (maxValue).
 */
public class MakeupLayer {
    public String id;
    public String path;
    public MakeMetaData metaData;
    public float value;
    public float maxValue = 1f;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public MakeMetaData getMetaData() {
        return metaData;
    }

    public float getValue() {
        return value;
    }

    public float getMaxValue() {
        return maxValue;
    }
}
