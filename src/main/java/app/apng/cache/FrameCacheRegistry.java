package app.apng.cache;

import java.util.HashMap;

/** The frame caches of the process, by source (a raw resource id as text, or a file path), shared by their drawables. */
public class FrameCacheRegistry {
    private static final FrameCacheRegistry INSTANCE = new FrameCacheRegistry();

    public final HashMap<String, FrameCache> caches = new HashMap<>();

    public static FrameCacheRegistry getInstance() {
        return INSTANCE;
    }
}
