/*
 * Builds aspect-ratio presets when the class loads and keeps the 4:3 ratio in ratio4To3 for other
 * code to read.
 */
package app.ratio;

import com.talvetra.doki.media.utils.AspectRatio;

public final class RatioPresets {
    public static final RatioPresets INSTANCE = new RatioPresets();
    public static final AspectRatio ratio4To3;

    static {
        AspectRatio none = AspectRatio.NONE;
        ratio4To3 = AspectRatio.of(4, 3);
        AspectRatio.of(16, 9);
        AspectRatio.of(1, 1);
        AspectRatio.of(1, 1);
    }
}
