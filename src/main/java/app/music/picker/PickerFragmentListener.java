/*
 * Keeps a reference to MusicPickerActivity for the picker fragment's PickerListener and defines
 * nothing beyond the constructor.
 */
package app.music.picker;

import com.mm.recorduisdk.local_music_picker.view.MusicPickerActivity;
import com.mm.recorduisdk.local_music_picker.view.MusicPickerFragment;

public class PickerFragmentListener implements MusicPickerFragment.PickerListener {
    public final MusicPickerActivity activity;

    public PickerFragmentListener(MusicPickerActivity activity) {
        this.activity = activity;
    }
}
