/*
 * Lists MusicDirectory entries, and each row shows the directory name followed by its track count
 * in parentheses. Rows come from a separate directory layout, and BaseListAdapter handles the
 * count, click wiring and the bounds check before binding.
 */
package music.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;
import com.mm.recorduisdk.recorder.model.MusicContent;

import java.util.List;

/**
 * List adapter for music directories.
 */
public class MusicDirectoryAdapter extends BaseListAdapter<MusicDirectory, MusicDirectoryAdapter.DirectoryViewHolder> {

    public MusicDirectoryAdapter(Context context, List<MusicDirectory> items) {
        super(context, items);
    }

    @Override
    public DirectoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, which leaves attachment to RecyclerView.
        View itemLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_music_picker_directory, parent, false);
        return new DirectoryViewHolder(itemLayout);
    }

    @Override
    public void bindItem(DirectoryViewHolder holder, MusicDirectory item, int pos) {
        holder.bindItem(item);
    }

    public static final class DirectoryViewHolder extends BaseListAdapter.BaseViewHolder {

        public TextView title;

        public DirectoryViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {
            this.title = findView(R.id.music_directory_name);
        }

        /**
         * This holder method takes only the directory, not the position; a null directory leaves
         * the previously shown title in place.
         */
        public void bindItem(MusicDirectory directory) {
            if (directory != null) {
                String dirName = directory.name;
                List<MusicContent> musicContents = directory.musicList;
                // A null musicList counts as 0. For example, a directory named "Rock" with 12
                // files shows "Rock (12)".
                int contentCount = musicContents != null ? musicContents.size() : 0;
                // A null name prints as "null", so a directory with no name and 3 files shows
                // "null (3)".
                title.setText(dirName + " (" + contentCount + ")");
            }
        }
    }
}
