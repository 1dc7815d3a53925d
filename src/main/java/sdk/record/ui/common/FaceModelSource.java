package sdk.record.ui.common;

/**
 * Where the face panel's configuration is kept between runs: FaceLoadTask reads it first and saves
 * a newly fetched one to it.
 */
public abstract class FaceModelSource<T extends FaceData> {

    /** The kept configuration, or null when there is none. */
    public abstract T load();

    public abstract void save(T data);
}
