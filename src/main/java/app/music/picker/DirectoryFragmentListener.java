/*
 * Holds the MusicPickerActivity so that DirectoryItemClickListener can reach the activity's
 * fragments through the directory fragment's directoryListener.
 */
package app.music.picker;

import com.mm.recorduisdk.local_music_picker.view.MusicPickerActivity;
import com.mm.recorduisdk.local_music_picker.view.MusicPickerDirectoryFragment;

public class DirectoryFragmentListener implements MusicPickerDirectoryFragment.DirectoryListener {

    public final MusicPickerActivity activity;

    public DirectoryFragmentListener(MusicPickerActivity activity) {
        this.activity = activity;
    }
}
