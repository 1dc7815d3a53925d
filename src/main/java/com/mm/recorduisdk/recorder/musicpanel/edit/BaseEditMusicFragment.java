package com.mm.recorduisdk.recorder.musicpanel.edit;

import androidx.fragment.app.Fragment;

/**
 * A page of the music edit panel; the panel tells it when it becomes the shown page and when not.
 */
public abstract class BaseEditMusicFragment extends Fragment {
    public abstract void onFragmentResume();

    public abstract void onFragmentPause();
}
