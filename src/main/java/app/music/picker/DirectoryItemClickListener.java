/*
 * Handles a tap on a directory row. It takes the directory at that position from the directory
 * fragment's adapter and gives it to the activity's picker fragment. It then hides the directory
 * fragment and either adds the picker fragment to the container the first time or shows it after
 * that. Nothing happens if the fragment has no directoryListener. The listener is cast to
 * DirectoryFragmentListener to reach the activity.
 */
package app.music.picker;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.R;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;
import com.mm.recorduisdk.local_music_picker.view.MusicPickerActivity;
import com.mm.recorduisdk.local_music_picker.view.MusicPickerDirectoryFragment;
import com.mm.recorduisdk.local_music_picker.view.MusicPickerFragment;

import music.picker.adapter.ItemClickCallback;

/**
 * Opens the clicked directory's track list in place of the directory list.
 */
public class DirectoryItemClickListener implements ItemClickCallback {
    public final MusicPickerDirectoryFragment fragment;


    public DirectoryItemClickListener(MusicPickerDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        MusicDirectory directory = fragment.adapter.getItem(position);
        MusicPickerDirectoryFragment.DirectoryListener listener = fragment.directoryListener;
        if (listener != null) {
            MusicPickerActivity activity = ((DirectoryFragmentListener)listener).activity;
            MusicPickerFragment pickerFragment = activity.pickerFragment;
            pickerFragment.directory = directory;
            pickerFragment.directoryChanged = true;
            pickerFragment.refreshMusicList();
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction()
                    .hide(activity.directoryFragment);
            // The picker fragment is added only once. Adding a fragment that is already added
            // makes FragmentManager throw IllegalStateException, so later clicks show it instead.
            if (!pickerFragment.isAdded()) {
                int containerId = R.id.music_picker_fragment_container;
                ft.add(containerId, pickerFragment);
                // Reports the add to the GrowingIO agent with the same transaction, container and
                // fragment.
                VdsAgent.onFragmentTransactionAdd(ft, containerId, pickerFragment, ft);
            } else {
                ft.show(pickerFragment);
                VdsAgent.onFragmentShow(ft, pickerFragment, ft);
            }
            // commitAllowingStateLoss lets the swap go through even after the activity's state has
            // been saved, where commit() would throw. The swap may then be lost if the activity is
            // restored.
            ft.commitAllowingStateLoss();
        }
    }
}
