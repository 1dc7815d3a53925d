package app.photo.config;

import android.content.Context;

import com.talvetra.resdownloader.manager.ResDownloaderSDK;

import java.util.HashMap;
import java.util.Map;

import app.photo.config.listener.FlagsListener;

/**
 * The CV model-resource center: set up once per app id, it answers which model resources (by
 * flag) are ready. Resources come from the resource downloader, so a flag is ready once the
 * downloader has started.
 */
public final class ConfigRoot {
    private static final ConfigRoot INSTANCE = new ConfigRoot();

    public String appId;
    public Context context;
    public DelegatingSettings settings;

    public static ConfigRoot getInstance() {
        return INSTANCE;
    }

    /** Reports the state of each flag to the listener, if there is one. */
    public void requestResources(FlagsListener listener, int... flags) {
        Map<Integer, Boolean> states = new HashMap<>();
        for (int flag : flags) {
            states.put(flag, ResDownloaderSDK.started);
        }
        if (listener != null) {
            listener.checkFlags(states);
        }
    }

    /** Asks for the models of the flags; the listener, if any, hears which are ready. */
    public void loadModels(FlagsListener listener, int... flags) {
        requestResources(listener, flags);
    }
}
