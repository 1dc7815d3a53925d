package app.recorder.ui.model;

import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.view.VideoFragment;

import app.media.record.module.presenter.AlbumPresenter;

/** One cell of a media choose grid: the photo or video at position of the album shown. */
public class PhotoItem extends AlbumPresenter.PhotoRow {
    public final VideoFragment fragment;
    public final MMChooseMediaParams params;
    public final boolean fromCache;
    public final boolean includeVideo;
    public final int position;

    public PhotoItem(VideoFragment fragment, MMChooseMediaParams params, Photo photo, boolean fromCache,
                     boolean includeVideo, int position) {
        super(photo);
        this.fragment = fragment;
        this.params = params;
        this.fromCache = fromCache;
        this.includeVideo = includeVideo;
        this.position = position;
    }
}
