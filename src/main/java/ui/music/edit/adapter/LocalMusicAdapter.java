/*
 * Item type that pairs the edit_video_chose_local_music_item layout with a factory that wraps each
 * given view in a LocalMusicHolder; it adds no binding of its own.
 */
package ui.music.edit.adapter;

import android.view.View;

import com.mm.recorduisdk.R;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

public class LocalMusicAdapter extends ItemHolder<LocalMusicAdapter.LocalMusicHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.edit_video_chose_local_music_item;
    }

    @Override
    public AdapterItem.ViewHolderFactory<LocalMusicHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<LocalMusicHolder>() {
            @Override
            public LocalMusicHolder create(View view) {
                return new LocalMusicHolder(view);
            }

        };
    }

    /**
     * Holds no child views and only hands the item view on to BaseFaceViewHolder.
     */
    public class LocalMusicHolder extends BaseFaceViewHolder {

        public LocalMusicHolder(View itemView) {
            super(itemView);
        }

    }

}
