package app.media.record.module.presenter;

import android.view.View;
import android.widget.TextView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.Photo;

import app.media.picker.MediaLoader;
import app.media.picker.MediaQueryResult;
import app.media.record.module.model.Album;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The album page's state: the albums the media loader sorted, the selected album and the photos
 * picked in it. The adapter shows the photos of the selected album; a click toggles a photo.
 */
public class AlbumPresenter implements MediaLoader.LoadListener {
    public final AdapterItem adapter = new AdapterItem();
    public final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public ArrayList<Album> albums = new ArrayList<>();
    public int selectedIndex = -1;

    public AlbumPresenter() {
        adapter.setItemClickListener((view, holder, position, item) -> {
            if (item instanceof PhotoRow) {
                Photo photo = ((PhotoRow) item).photo;
                photo.selected = !photo.selected;
                if (photo.selected) {
                    selectedPhotos.add(photo);
                } else {
                    selectedPhotos.remove(photo);
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    /** Shows the first album of a new result; the selection starts over. */
    @Override
    public void onLoaded(MediaQueryResult result) {
        albums = result.albums != null ? result.albums : new ArrayList<>();
        resetState();
        selectedPhotos.clear();
        adapter.clear();
        selectedIndex = albums.isEmpty() ? -1 : 0;
        if (selectedIndex == 0) {
            adapter.addAll(toItems(albums.get(0)));
        }
    }

    @Override
    public void onCleared() {
        albums = new ArrayList<>();
        resetState();
        selectedPhotos.clear();
        selectedIndex = -1;
        adapter.clear();
    }

    /** Unmarks the picked photos. */
    public void resetState() {
        for (Photo photo : selectedPhotos) {
            photo.selected = false;
        }
    }

    public List<ItemHolder<?>> toItems(Album album) {
        List<ItemHolder<?>> items = new ArrayList<>(album.photos.size());
        for (Photo photo : album.photos) {
            items.add(new PhotoRow(photo));
        }
        return items;
    }

    /** One photo of the grid. */
    public static class PhotoRow extends ItemHolder<BaseFaceViewHolder> {
        public final Photo photo;

        public PhotoRow(Photo photo) {
            this.photo = photo;
        }

        @Override
        public int getLayoutId() {
            return R.layout.listitem_album_photo;
        }

        @Override
        public AdapterItem.ViewHolderFactory<BaseFaceViewHolder> getViewHolderFactory() {
            return BaseFaceViewHolder::new;
        }

        @Override
        public void onBindViewHolder(BaseFaceViewHolder holder) {
            ((TextView) holder.itemView.findViewById(R.id.album_photo_name)).setText(photo.path);
            holder.itemView.findViewById(R.id.album_photo_check)
                    .setVisibility(photo.selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
