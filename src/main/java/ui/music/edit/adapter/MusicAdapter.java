/*
 * Item type that shows one MusicContent as a row. Its factory builds a MusicHolder that looks up
 * the select marker, cover and title views once, and onBindViewHolder fills them from content and
 * the selected flag. The flag is read only at bind time, so a change to selected shows only after
 * the row is bound again.
 */
package ui.music.edit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.MusicContent;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;
import com.framework.module.common.media.image.loader.ImageLoader;

// 音乐Adapter
public class MusicAdapter extends ItemHolder<MusicAdapter.MusicHolder> {

    public MusicContent content;
    /**
     * Set from outside; decides whether music_select_view is visible on the next bind.
     */
    public boolean selected;

    public MusicAdapter(MusicContent content) {
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.edit_video_music_item;
    }

    @Override
    public void onBindViewHolder(BaseFaceViewHolder viewHolder) {
        // The cast holds as long as the holder came from this item's own factory, which only
        // creates MusicHolder.
        MusicHolder holder = (MusicHolder) viewHolder;
        // A null or empty cover shows the default music icon without loading anything; otherwise
        // the cover is loaded, with bg_moment_local_music_item shown if the load fails.
        if (TextUtils.isEmpty(content.cover)) {
            holder.cover.setImageResource(R.drawable.ic_video_music_default);
        } else {
            ImageLoader request = ImageLoader.load(content.cover);
            request.errorResId = R.drawable.bg_moment_local_music_item;
            request.into(holder.cover);
        }
        holder.title.setText(content.name);

        if (selected) {
            holder.selectView.setVisibility(View.VISIBLE);
            // Each visibility change is also reported to VdsAgent, in both branches.
            VdsAgent.onSetViewVisibility(holder.selectView, View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden marker takes no layout space.
            holder.selectView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.selectView, View.GONE);
        }
    }

    @Override
    public AdapterItem.ViewHolderFactory<MusicHolder> getViewHolderFactory() {
        return new AdapterItem.ViewHolderFactory<MusicHolder>() {
            @Override
            public MusicHolder create(View view) {
                return new MusicHolder(view);
            }

        };
    }

    public class MusicHolder extends BaseFaceViewHolder {

        public View selectView;
        public ImageView cover;
        public TextView title;

        public MusicHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each bind reuses them instead of searching
            // the view tree again.
            selectView = itemView.findViewById(R.id.music_select_view);
            cover = itemView.findViewById(R.id.music_bg);
            title = itemView.findViewById(R.id.music_name);
        }

    }

}
