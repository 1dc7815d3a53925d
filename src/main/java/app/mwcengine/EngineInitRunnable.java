package app.mwcengine;

import com.mk.worker.engine.MWCEngineConfig;

import app.mwc.cache.MemoryWebCache;

/**
 * Starts the MWC engine once it is configured: gives it its memory web cache and turns it on.
 */
public final class EngineInitRunnable implements Runnable {
    public static final EngineInitRunnable INSTANCE = new EngineInitRunnable();

    private EngineInitRunnable() {
    }

    @Override
    public void run() {
        if (MWCEngineConfig.webCache == null) {
            MWCEngineConfig.webCache = new MemoryWebCache();
        }
        MWCEngineConfig.enabled = true;
        MWCEngineConfig.logI("MWCEngine", null, "MWCEngine init completed");
    }
}
