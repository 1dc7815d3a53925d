/*
 * Delivers a load outcome to a LoadCallback. On success it passes loader.model, read when the task
 * runs, to onLoaded, and calls nothing if that model is null; on failure it calls onLoadFailed.
 */
package face.picker;

import sdk.record.ui.common.FaceData;

/**
 * Result of loading Face Model. Run in EventBus.
 */
public class LoadResultTask implements Runnable {

    public final FaceLoader loader;
    public final boolean success;
    public final FaceLoader.LoadCallback callback;

    public LoadResultTask(FaceLoader loader, boolean success, FaceLoader.LoadCallback callback) {
        this.loader = loader;
        this.success = success;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (success) {
            FaceData model = loader.model;
            if (model != null) {
                callback.onLoaded(model);
            }
        } else {
            callback.onLoadFailed();
        }
    }
}
