package com.mm.recorduisdk.local_music_picker.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.recorder.model.MusicContent;

import app.music.picker.DirectoryFragmentListener;
import app.music.picker.PickerFragmentListener;
import app.ui.nav.ToolbarActivity;

/**
 * Local music picker: the folder list first, a folder's tracks after a tap (DirectoryItemClickListener),
 * and the tapped track goes back to the caller as the result.
 */
public class MusicPickerActivity extends ToolbarActivity {
    /** Longest track offered, in milliseconds; absent means no limit. */
    public static final String KEY_MAX_DURATION = "key_max_duration";
    public static final String KEY_MUSIC = "key_music";

    public MusicPickerDirectoryFragment directoryFragment;
    public MusicPickerFragment pickerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_picker);
        directoryFragment = new MusicPickerDirectoryFragment();
        pickerFragment = new MusicPickerFragment();
        if (savedInstanceState != null) {
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof MusicPickerDirectoryFragment) {
                    directoryFragment = (MusicPickerDirectoryFragment) f;
                } else if (f instanceof MusicPickerFragment) {
                    pickerFragment = (MusicPickerFragment) f;
                }
            }
        }
        directoryFragment.maxDuration = getIntent().getIntExtra(KEY_MAX_DURATION, Integer.MAX_VALUE);
        directoryFragment.directoryListener = new DirectoryFragmentListener(this);
        pickerFragment.pickerListener = new PickerFragmentListener(this);
        if (!directoryFragment.isAdded()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.music_picker_fragment_container, directoryFragment);
            ft.commitAllowingStateLoss();
        }
    }

    public void onMusicPicked(MusicContent music) {
        setResult(RESULT_OK, new Intent().putExtra(KEY_MUSIC, music));
        finish();
    }

    @Override
    public void onBackPressed() {
        // From a folder's tracks, back returns to the folder list.
        if (pickerFragment.isAdded() && !pickerFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(pickerFragment)
                    .show(directoryFragment).commitAllowingStateLoss();
            return;
        }
        super.onBackPressed();
    }
}
