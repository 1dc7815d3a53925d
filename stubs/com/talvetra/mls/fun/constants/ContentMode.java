// Stand-in for com.talvetra.mls.fun.constants.ContentMode of the maker's MLN Lua engine: the script's ContentMode
// constants for how content fills a view.
package com.talvetra.mls.fun.constants;

public final class ContentMode {
    public static final int SCALE_TO_FILL = 0;
    public static final int SCALE_ASPECT_FIT = 1;
    public static final int SCALE_ASPECT_FILL = 2;
    public static final int CENTER = 3;

    private ContentMode() {
    }
}
