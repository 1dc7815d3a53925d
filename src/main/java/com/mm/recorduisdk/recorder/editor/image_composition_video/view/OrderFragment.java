package com.mm.recorduisdk.recorder.editor.image_composition_video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.recorder.model.Photo;

import java.util.List;

import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.ItemHolder;
import app.recorder.ui.editor.presenter.LivePhotoPresenter;
import recorder.livephoto.adapter.OrderAdapter;
import recorder.livephoto.reorder.ReorderCallback;

/**
 * The "拼接" tab: the editor's photos in a row, in the order they are joined; a long press drags
 * one to another place (ReorderCallback).
 */
public class OrderFragment extends BaseLivePhotoFragment {
    public final AdapterItem adapter = new AdapterItem();
    /** The rows of the list, one OrderAdapter per photo of the presenter. */
    public final List<ItemHolder<?>> orderItems = adapter.items;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        orderItems.clear();
        for (Photo photo : ((LivePhotoPresenter) callback).photos) {
            orderItems.add(new OrderAdapter(photo));
        }
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ReorderCallback(new AdapterListImp(this))).attachToRecyclerView(recyclerView);
        return recyclerView;
    }

    public void onOrderChanged() {
        adapter.notifyDataSetChanged();
    }

    /** The list side that ReorderCallback moves rows in. */
    public static class AdapterListImp implements ReorderCallback.ReorderHost {
        public final OrderFragment fragment;

        public AdapterListImp(OrderFragment fragment) {
            this.fragment = fragment;
        }
    }
}
