package com.mm.recorduisdk.recorder.view;

import androidx.fragment.app.Fragment;

/**
 * The video page of the media choose screen, whose page callback a PhotoChoosePresenter is made
 * with; the album home has no video tab, so nothing opens it yet.
 */
public class VideoFragment extends Fragment {
}
