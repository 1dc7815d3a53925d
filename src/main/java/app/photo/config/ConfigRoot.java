package app.photo.config;

import android.content.Context;

import com.talvetra.resdownloader.manager.ResDownloaderSDK;

import java.util.HashMap;
import java.util.Map;

import app.photo.config.listener.FlagsListener;
import sdk.media.support.resource.FileStore;

/**
 * The CV model-resource center: set up once per app id, it answers which model resources (by
 * flag) are ready. Resources come from the resource downloader, so a flag is ready once the
 * downloader has started and the models its listeners read are in the store.
 */
public final class ConfigRoot {
    private static final ConfigRoot INSTANCE = new ConfigRoot();
    /** The stored models each flag's listeners read; a flag not listed needs none. */
    private static final Map<Integer, String[]> MODELS = new HashMap<>();

    static {
        MODELS.put(9, new String[]{"mmcv_android_facerigv3_model"});
        MODELS.put(11, new String[]{"mmcv_android_facequality_model"});
        MODELS.put(16, new String[]{"mmcv_android_fa_model", "mmcv_android_fd_222_model_big_outer"});
        MODELS.put(17, new String[]{"mmcv_android_fa_model", "mmcv_android_fd_222_model_small_outer"});
        MODELS.put(31, new String[]{"mmcv_android_stylize_face_model_outer"});
        MODELS.put(32, new String[]{"mmcv_android_small_stylize_face_model_outer"});
    }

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
            boolean ready = ResDownloaderSDK.started;
            String[] models = MODELS.get(flag);
            for (int i = 0; ready && models != null && i < models.length; i++) {
                ready = FileStore.getInstance().findFile(models[i]) != null;
            }
            states.put(flag, ready);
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
