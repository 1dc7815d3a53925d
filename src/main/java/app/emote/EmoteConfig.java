package app.emote;

import java.util.HashMap;
import java.util.Map;

import app.display.DisplayUtils;

/**
 * Layout of the emote panel's grid (pixels) and the emotes it has loaded.
 */
public final class EmoteConfig {
    public static int padding = DisplayUtils.dip2px(12);
    public static int spacing = DisplayUtils.dip2px(8);
    public static int rowSpacing = DisplayUtils.dip2px(10);
    public static int scrollPosition = 0;
    public static final Map<String, EmoteItem> emotes = new HashMap<>();

    private EmoteConfig() {
    }
}
