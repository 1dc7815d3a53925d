package ui.music.player;

import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.view.VideoFragment;

import app.media.picker.MediaQueryResult;
import app.media.record.module.model.Album;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.ItemHolder;
import app.recorder.ui.listener.RecordPageCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A media choose page's state: the albums of the last media query, the album shown, the picked
 * photos and the grid's adapter; the subclass turns an album into the grid's items.
 */
public abstract class MediaChoosePresenter {
    public final RecordPageCallback<VideoFragment> presenter;
    public final VideoFragment fragment;
    public final MMChooseMediaParams chooseParams;
    public final AdapterItem adapter = new AdapterItem();
    public final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public ArrayList<Album> albums = new ArrayList<>();
    public int albumIndex;
    public boolean fromCache;
    /** Videos are listed unless the page asks for images only (media type 1). */
    public final boolean includeVideo;

    public MediaChoosePresenter(RecordPageCallback<VideoFragment> presenter, MMChooseMediaParams chooseParams) {
        this.presenter = presenter;
        this.fragment = presenter.getFragment();
        this.chooseParams = chooseParams;
        includeVideo = chooseParams.mediaType != 1;
    }

    public abstract List<ItemHolder<?>> createItems(Album album);

    public abstract void onMediaQueryResult(MediaQueryResult result);

    public abstract void onPhotosChanged(ArrayList<Photo> photos, boolean fromPageView);

    public abstract void release();

    /** The photos of the album shown; none before the first result. */
    public List<Photo> getCurrentPhotos() {
        return albumIndex < albums.size() ? albums.get(albumIndex).photos : new ArrayList<>();
    }

    /** Fills the grid with the items of the album shown. */
    public void refreshPhotos() {
        adapter.clear();
        if (albumIndex < albums.size()) {
            adapter.addAll(createItems(albums.get(albumIndex)));
        }
    }
}
