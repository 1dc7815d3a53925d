package com.mm.recorduisdk.local_music_picker.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.local_music_picker.bean.MusicDirectory;
import com.mm.recorduisdk.recorder.model.MusicContent;

import java.util.ArrayList;

import app.music.picker.PickerFragmentListener;
import music.picker.adapter.MusicAdapter;

/**
 * The tracks of one folder; a tap picks the track.
 */
public class MusicPickerFragment extends Fragment {
    public MusicDirectory directory;
    /** Set when directory was replaced, so the next refresh rebuilds the list. */
    public boolean directoryChanged;
    public PickerListener pickerListener;
    public MusicAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_picker_list, container, false);
        recyclerView = view.findViewById(R.id.music_picker_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshMusicList();
        return view;
    }

    public void refreshMusicList() {
        if (adapter == null) {
            adapter = new MusicAdapter(getContext(), new ArrayList<MusicContent>());
            adapter.clickListener = (view, position) -> {
                MusicContent music = adapter.getItem(position);
                if (music != null && pickerListener != null) {
                    ((PickerFragmentListener) pickerListener).activity.onMusicPicked(music);
                }
            };
        }
        if (recyclerView != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        if (directoryChanged) {
            directoryChanged = false;
            adapter.items.clear();
            if (directory != null && directory.musicList != null) {
                adapter.items.addAll(directory.musicList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /** The activity's side of a track tap (PickerFragmentListener). */
    public interface PickerListener {
    }
}
