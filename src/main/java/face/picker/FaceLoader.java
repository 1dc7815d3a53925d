package face.picker;

import sdk.record.ui.common.FaceData;
import sdk.record.ui.common.FaceModelSource;

import java.util.List;

/**
 * Loader for the face models.
 */
public abstract class FaceLoader<T extends FaceData> {

    /**
     * volatile because FaceLoadTask sets it lazily and later tasks read it from other threads.
     */
    public volatile FaceModelSource<T> source;
    /**
     * Set by FaceLoadTask. While it is non-null, loadModel re-posts it instead of loading again.
     */
    public T model;
    public List<FaceModelListener> listeners;

    /**
     * Callback when the model is loaded.
     */
    public interface LoadCallback<T> {
        void onLoadFailed();

        void onLoaded(T data);
    }
}
