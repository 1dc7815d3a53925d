package ui.music.edit.adapter;

import android.view.View;

import com.mm.recorduisdk.R;

import ui.common.adapter.AdapterItem;
import ui.common.adapter.BaseFaceViewHolder;
import ui.common.adapter.ItemHolder;

/**
 * This item has a fixed layout and a holder that keeps no views. It does not override bindData, so
 * it adds no per-item binding.
 */
public class LocalMusicAdapter extends ItemHolder<LocalMusicAdapter.LocalMusicHolder> {

    @Override
    public int getLayoutRes() {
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

    public class LocalMusicHolder extends BaseFaceViewHolder {

        public LocalMusicHolder(View itemView) {
            super(itemView);
        }

    }

}
