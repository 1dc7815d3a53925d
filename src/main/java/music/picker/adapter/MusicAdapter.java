/*
 * Shows MusicContent entries, one inflated row each, with the title in one text view and artist
 * and album in another. BaseListAdapter supplies the item count, the click wiring and the bounds
 * check before bindItem is called.
 */
package music.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.MusicContent;

import java.util.List;

/**
 * List adapter for Music Files.
 */
public class MusicAdapter extends BaseListAdapter<MusicContent, MusicAdapter.MusicViewHolder> {

    public MusicAdapter(Context context, List<MusicContent> items) {
        super(context, items);
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row gets layout params from the parent but is not attached, since RecyclerView
        // attaches it itself.
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_music_picker, parent, false);
        return new MusicViewHolder(itemLayout);
    }

    @Override
    public void bindItem(MusicViewHolder holder, MusicContent item, int pos) {
        holder.bindMusic(item);
    }

    public static final class MusicViewHolder extends BaseListAdapter.BaseViewHolder {

        public TextView nameView;
        public TextView artistView;

        public MusicViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {
            this.nameView = findView(R.id.music_name);
            this.artistView = findView(R.id.music_artist_album);
        }

        /**
         * A null entry leaves the row's previous texts in place. A null artist or album prints as
         * "null"; for example, artist "A" with a null album shows "A - null".
         */
        public void bindMusic(MusicContent musicContent) {
            if (musicContent != null) {
                nameView.setText(musicContent.name);
                String artist = musicContent.artist;
                String album = musicContent.album;
                artistView.setText(artist + " - " + album);
            }
        }
    }
}
