package app.media.record.module.model;

import android.view.View;
import android.widget.TextView;

import com.mm.recorduisdk.R;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

/**
 * One row of the album directory popup: the album at index of the loaded list, shown with its name
 * and photo count.
 */
public class AlbumItem extends ItemHolder<BaseFaceViewHolder> {
    public final int index;
    public final Album album;

    public AlbumItem(int index, Album album) {
        this.index = index;
        this.album = album;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listitem_album_directory;
    }

    @Override
    public AdapterItem.ViewHolderFactory<BaseFaceViewHolder> getViewHolderFactory() {
        return BaseFaceViewHolder::new;
    }

    @Override
    public void onBindViewHolder(BaseFaceViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.album_directory_name)).setText(album.name);
        ((TextView) holder.itemView.findViewById(R.id.album_directory_count))
                .setText(String.valueOf(album.photos.size()));
    }
}
