package com.mm.recorduisdk.recorder.editor.image_composition_video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.recorder.ui.common.adapter.AdapterItem;
import recorder.livephoto.adapter.AnimateAdapter;
import recorder.livephoto.model.LiveAnimate;

/** The "特效" tab: the effects of the live photo in a row, the selected one marked. */
public class AnimateFragment extends BaseLivePhotoFragment {
    public final List<LiveAnimate> animates = new ArrayList<>();
    public final AdapterItem adapter = new AdapterItem();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        adapter.clear();
        for (LiveAnimate animate : animates) {
            adapter.items.add(new AnimateAdapter(animate));
        }
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
