package com.mm.recorduisdk.moment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.bean.MomentFace;

import java.util.ArrayList;
import java.util.List;

import app.display.DisplayUtils;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.ItemHolder;
import face.picker.EdgeSpacingDecoration;
import face.picker.FaceItemClickHandler;
import face.picker.FacePanelBinder;
import face.picker.GridSpacingDecoration;
import face.picker.item.MomentFaceItem;
import face.picker.tab.TabAdapter;
import sdk.record.ui.common.FaceGroup;

/**
 * The face-sticker panel: a row of tabs (one per face group, the recent group first) over a grid
 * of the selected group's faces. A tap on a face tells faceSelectListener and marks it selected.
 */
public class MomentFacePanelLayout extends LinearLayout {
    /** Hears which face the user picked. */
    public interface OnFaceResourceSelectListener {
        void onFaceResourceSelect(MomentFace face);
    }

    /** Scrolls the panel to a face chosen elsewhere. */
    public interface LocateCallback {
    }

    /** The face models' listener that knows this panel. */
    public static class ModelCallback implements face.picker.FaceModelsManager.ModelsListener {
        public final MomentFacePanelLayout outer;

        public ModelCallback(MomentFacePanelLayout outer) {
            this.outer = outer;
        }
    }

    /** The face grid's adapter: shows one group's faces and keeps one of them selected. */
    public static class FaceGridAdapter extends AdapterItem {
        public void setItems(List<MomentFaceItem> faces) {
            clear();
            addAll(faces);
            notifyDataSetChanged();
        }

        public void selectItem(ItemHolder<?> item) {
            for (ItemHolder<?> holder : items) {
                if (holder instanceof MomentFaceItem) {
                    ((MomentFaceItem) holder).selected = holder == item;
                }
            }
            notifyDataSetChanged();
        }
    }

    public List<FaceGroup> faceGroups = new ArrayList<>();
    public FaceGroup selectedGroup;
    public final RecyclerView tabView;
    public final RecyclerView faceView;
    public final TabAdapter tabAdapter;
    public final FaceGridAdapter itemAdapter = new FaceGridAdapter();
    public OnFaceResourceSelectListener faceSelectListener;
    /** The face shown as downloading, or null. */
    public MomentFace downloadingFace;

    public MomentFacePanelLayout(Context context) {
        this(context, null);
    }

    public MomentFacePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabView = new RecyclerView(context);
        tabView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tabView.addItemDecoration(new EdgeSpacingDecoration(this));
        tabAdapter = new TabAdapter(faceGroups);
        tabAdapter.listener = new FacePanelBinder(this);
        tabView.setAdapter(tabAdapter);
        addView(tabView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        faceView = new RecyclerView(context);
        faceView.setLayoutManager(new GridLayoutManager(context, 5));
        faceView.addItemDecoration(new GridSpacingDecoration(this, 5, DisplayUtils.dip2px(10f)));
        itemAdapter.setItemClickListener(new FaceItemClickHandler(this));
        faceView.setAdapter(itemAdapter);
        addView(faceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the given groups, the first one selected. */
    public void setFaceGroups(List<FaceGroup> groups) {
        faceGroups.clear();
        if (groups != null) faceGroups.addAll(groups);
        tabAdapter.selectedIndex = -1;
        tabAdapter.notifyDataSetChanged();
        if (!faceGroups.isEmpty() && tabAdapter.selectPosition(0)) selectTab(0);
    }

    /** Shows the faces of group index in the grid; an index out of range does nothing. */
    public void selectTab(int index) {
        if (index < 0 || index >= faceGroups.size()) return;
        selectedGroup = faceGroups.get(index);
        List<MomentFaceItem> items = new ArrayList<>();
        for (MomentFace face : selectedGroup.faces) items.add(new MomentFaceItem(face));
        itemAdapter.setItems(items);
    }

    /** Marks face as downloading; its resources are fetched by the face-selection listener. */
    public void showDownloading(MomentFace face, boolean done) {
        downloadingFace = done ? null : face;
        itemAdapter.notifyDataSetChanged();
    }
}
