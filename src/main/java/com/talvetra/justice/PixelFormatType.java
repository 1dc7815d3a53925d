package com.talvetra.justice;

/**
 * Layout of raw image bytes handed to the engine; getIndex() is the value the native side reads.
 */
public enum PixelFormatType {
    RGBA(0),
    BGRA(1),
    NV21(2),
    NV12(3);

    private final int index;

    PixelFormatType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
