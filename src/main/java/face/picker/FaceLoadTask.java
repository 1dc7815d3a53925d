/*
 * Produces the face model for a FaceLoader. It reads the stored model from the loader's source,
 * falling back to FaceConfigStore's shared instance. It asks the record API for a fresh model when
 * nothing is stored or when the stored version differs from the version kept in preferences, and
 * saves any fetched model through the source. The result goes to the loader's listeners and into
 * loader.model, and a LoadResultTask posted through EventBus reports success or failure to the
 * callback.
 */
package face.picker;

import sdk.record.api.RecordApi;
import app.api2.PrefsHolder;
import sdk.record.ui.ServiceLocator;
import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceModelSource;
import app.mask.tip.FaceConfigStore;
import core.thread.EventBus;

import java.util.List;

/**
 * Loading Face Model. Run in TaskDispatcher.
 */
public class FaceLoadTask implements Runnable {

    public final FaceLoader loader;
    public final FaceLoader.LoadCallback callback;

    public FaceLoadTask(FaceLoader loader, FaceLoader.LoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (loader.source == null) {
            loader.source = FaceConfigStore.Holder.INSTANCE;
        }
        FaceData faceModel = null;
        FaceModelSource source = loader.source;
        // Locking on the source's class rather than the instance serialises load and save across
        // every source object of the same type.
        synchronized (source.getClass()) {
            try {
                faceModel = source.load();
            } catch (Exception e) {
                // Ignore
            }
            boolean shouldLoadNew = true;
            if (faceModel != null) {
                // A missing preference yields -1, so any stored version other than -1 forces a
                // refetch; for example, stored version 5 with preference 5 skips the fetch.
                int currentVersion = PrefsHolder.prefs.getInt("key_moment_face_version", -1);
                shouldLoadNew = faceModel.version != currentVersion;
            }
            if (shouldLoadNew) {
                FaceData newFaceData = null;
                try {
                    // A failed cast or a failed fetch is only printed and leaves newFaceData null,
                    // so the stored model, if any, is kept.
                    RecordApi.Impl api = (RecordApi.Impl) ServiceLocator.getRecordApi();
                    try {
                        newFaceData = api.service.fetchFaceData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (newFaceData != null) {
                    try {
                        source.save(newFaceData);
                    } catch (Exception e) {
                        // Ignore.
                    }
                }
                // When a fetch returned a model, it replaces the stored model; a failed fetch keeps
                // the stored one.
                if (newFaceData != null) {
                    faceModel = newFaceData;
                }
            }
        }
        // Listeners run on this task's thread, before loader.model is assigned.
        if (faceModel != null && loader.listeners != null) {
            for (FaceModelListener listener : (List<FaceModelListener>) loader.listeners) {
                listener.onModelLoaded(faceModel);
            }
        }
        loader.model = faceModel;
        boolean loadSuccess = faceModel != null;
        EventBus.post(new LoadResultTask(loader, loadSuccess, callback));
    }
}
