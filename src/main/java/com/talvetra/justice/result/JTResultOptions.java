package com.talvetra.justice.result;

/**
 * Extra details the engine adds to a result; getValue() is the option's bit in the mask passed to
 * the native predict calls.
 */
public enum JTResultOptions {
    FacesDetail(1),
    DebugBusinessDetail(1 << 1);

    private final int value;

    JTResultOptions(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
