/*
 * Supplies photo items for the media chooser and keeps the selected-photo list in step with
 * selection changes. A query result replaces the album list, resets to the first album and drops
 * the cached items, so the next createItems call builds one PhotoItem per photo of the given
 * album. A selection update takes one of two paths. It either copies the selected photos straight
 * from a page view, or merges incoming photos into the matching photos of the current album and
 * collects those now selected.
 */
package ui.music.player;

import com.mm.recorduisdk.bean.MMChooseMediaParams;
import com.mm.recorduisdk.recorder.model.Photo;
import com.mm.recorduisdk.recorder.view.VideoFragment;

import app.media.picker.MediaQueryResult;
import app.recorder.ui.listener.RecordPageCallback;
import app.media.record.module.model.Album;
import app.recorder.ui.model.PhotoItem;
import app.recorder.ui.common.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

public class PhotoChoosePresenter extends MediaChoosePresenter {

    /**
     * Returned by createItems as long as it is non-null; onMediaQueryResult sets it to null to
     * force a rebuild.
     */
    public List<ItemHolder<?>> cachedItems = new ArrayList<>();

    public PhotoChoosePresenter(RecordPageCallback<VideoFragment> presenter,
                                MMChooseMediaParams chooseParams) {
        super(presenter, chooseParams);
    }

    @Override
    public List<ItemHolder<?>> createItems(Album album) {
        if (cachedItems != null) {
            return cachedItems;
        }
        List<Photo> photos = album.photos;
        int size = photos.size();
        // Sized to the photo count; each item also gets its position i in the album.
        cachedItems = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            cachedItems.add(new PhotoItem(fragment, chooseParams, photos.get(i), fromCache,
                    includeVideo, i));
        }
        return cachedItems;
    }

    @Override
    public void onMediaQueryResult(MediaQueryResult result) {
        cachedItems = null;
        fromCache = result.fromCache;
        ArrayList<Album> videoAlbums = result.videoAlbums;
        albumIndex = 0;
        if (videoAlbums != null) {
            albums = videoAlbums;
        } else {
            // With no video albums, the existing list is cleared in place rather than replaced.
            albums.clear();
        }
        refreshPhotos();
    }

    @Override
    public void onPhotosChanged(ArrayList<Photo> photos, boolean fromPageView) {
        // A null list and an empty list are treated alike.
        boolean clear = photos == null || photos.isEmpty();
        selectedPhotos.clear();
        // From the page view the incoming list is taken as is: its selected photos become the
        // selection, and an empty list leaves the selection empty.
        if (fromPageView) {
            if(clear){
                return;
            }
            for (Photo photo : photos) {
                if (photo.selected) {
                    selectedPhotos.add(photo);
                }
            }
        } else {
            // Otherwise photos are matched with indexOf, that is Photo.equals. Photos not in the
            // current album are skipped, and the stored photo, not the incoming one, is updated
            // and collected.
            List<Photo> oldPhotos = getCurrentPhotos();
            if (clear) {
                for (Photo photo : oldPhotos) {
                    photo.selected = false;
                }
            } else {
                for (Photo photo : photos) {
                    int index = oldPhotos.indexOf(photo);
                    if (index < 0) {
                        continue;
                    }
                    Photo oldPhoto = oldPhotos.get(index);
                    oldPhoto.updateFrom(photo);
                    if (oldPhoto.selected) {
                        selectedPhotos.add(oldPhoto);
                    }
                }
            }
        }
    }

    @Override
    public void release() {

    }
}
