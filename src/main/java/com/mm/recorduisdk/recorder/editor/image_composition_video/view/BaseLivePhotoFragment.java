package com.mm.recorduisdk.recorder.editor.image_composition_video.view;

import androidx.fragment.app.Fragment;

import recorder.livephoto.tabs.TabCallback;

/**
 * A tab of the live-photo panel (order, effects); LivePhotoTabs hands each tab the editor's
 * callback before the pager adds it.
 */
public abstract class BaseLivePhotoFragment extends Fragment {
    public TabCallback callback;
}
