/*
 * Item type that pairs the edit_video_clear_music_item layout with a factory that wraps each given
 * view in a ClearMusicHolder; it adds no binding of its own.
 */
package ui.music.edit.adapter;

import android.view.View;

import com.mm.recorduisdk.R;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

/**
 * 移除
 */
public class ClearMusicAdapter extends ItemHolder<ClearMusicAdapter.ClearMusicHolder> {

    @Override
    public int getLayoutId() {
        return R.layout.edit_video_clear_music_item;
    }

    @Override
    public AdapterItem.ViewHolderFactory<ClearMusicHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<ClearMusicHolder>() {
            @Override
            public ClearMusicHolder create(View view) {
                return new ClearMusicHolder(view);
            }
        };
    }

    /**
     * Adds nothing to BaseFaceViewHolder: no child views are looked up, because nothing on this
     * item is filled in.
     */
    public class ClearMusicHolder extends BaseFaceViewHolder {

        public ClearMusicHolder(View itemView) {
            super(itemView);
        }

    }

}
