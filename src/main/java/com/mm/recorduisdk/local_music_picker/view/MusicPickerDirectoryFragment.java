package com.mm.recorduisdk.local_music_picker.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;

import app.music.filter.MaxDurationFilter;
import app.music.loader.MusicLoadCallback;
import app.music.loader.MusicLoaderCallbacks;
import music.picker.adapter.MusicDirectoryAdapter;

/**
 * Lists the folders that hold local MP3s; MusicLoaderCallbacks fills the list.
 */
public class MusicPickerDirectoryFragment extends Fragment {
    public static final int LOADER_ID = 0x6d75;

    public MusicDirectoryAdapter adapter;
    public RecyclerView recyclerView;
    public DirectoryListener directoryListener;
    public int maxDuration = Integer.MAX_VALUE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_picker_list, container, false);
        recyclerView = view.findViewById(R.id.music_picker_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().getLoaderManager().initLoader(LOADER_ID, null, new MusicLoaderCallbacks(
                getContext(), new DirectoryLoadCallback(this), new MaxDurationFilter(maxDuration)));
    }

    /** The activity's side of a folder tap (DirectoryFragmentListener). */
    public interface DirectoryListener {
    }

    /** Receives the grouped folders of MusicLoaderCallbacks. */
    public static class DirectoryLoadCallback implements MusicLoadCallback {
        public final MusicPickerDirectoryFragment fragment;

        public DirectoryLoadCallback(MusicPickerDirectoryFragment fragment) {
            this.fragment = fragment;
        }

        public MusicPickerDirectoryFragment getFragment() {
            return fragment;
        }
    }
}
