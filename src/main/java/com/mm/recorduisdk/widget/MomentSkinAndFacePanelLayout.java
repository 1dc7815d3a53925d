package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.widget.seekbar.RalneVan;

import java.util.ArrayList;
import java.util.List;

import app.editor.sticker.FaceSeekListener;
import app.editor.sticker.FilterItem;
import app.editor.sticker.FilterTabClickListener;
import app.editor.sticker.SkinItemClickListener;
import app.editor.sticker.SkinPanelTabCallback;
import app.editor.sticker.SkinSeekListener;
import app.editor.sticker.SkinTabListener;
import app.mask.orientation.RotationCallback;
import app.media.record.module.model.FilterListItem;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.ItemHolder;

/**
 * Skin, face and makeup panel: tabs 1-4 switch the mode of the two level bars, tabs 5 (micro
 * beauty) and 6 (makeup) fill the list; the levels and the picked item go to rotationCallback.
 */
public class MomentSkinAndFacePanelLayout extends LinearLayout {
    public final int skinTab = 1;
    public final int faceTab = 2;
    public final int makeupTab = 3;
    public final int styleTab = 4;

    public final MomentFilterPanelTabLayout tabLayout;
    public final RalneVan smoothSeekBar;
    public final RalneVan whitenSeekBar;
    public final AdapterItem adapter = new AdapterItem();
    public RotationCallback rotationCallback;

    public int currentTab = skinTab;
    public int currentMode = skinTab;
    public int smoothLevel;
    public int whitenLevel;
    public int faceLevel;
    public int faceWhitenLevel;
    public FilterItem currentFilter;
    public int skinIndex;
    public int makeupIndex;
    public int selectedIndex = -1;
    public List<ItemHolder<?>> skinItems;
    public List<ItemHolder<?>> makeupItems;

    public MomentSkinAndFacePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int barHeight = (int) (40 * getResources().getDisplayMetrics().density);
        smoothSeekBar = new RalneVan(context, null);
        smoothSeekBar.listener = new FaceSeekListener(this);
        addView(smoothSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        whitenSeekBar = new RalneVan(context, null);
        whitenSeekBar.listener = new SkinSeekListener(this);
        addView(whitenSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        tabLayout = new MomentFilterPanelTabLayout(context, null);
        tabLayout.tabSelectedListener = new SkinTabListener(this);
        tabLayout.listener = new SkinPanelTabCallback(this);
        tabLayout.setOnClickListener(new FilterTabClickListener(tabLayout));
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.setItemClickListener(new SkinItemClickListener(this));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes tab the current one: the level bars now act in its mode. */
    public void selectTab(int tab) {
        currentTab = tab;
        currentMode = tab;
        tabLayout.getCurrentSelected().set(tab);
    }

    /** A tab picked by the user: the bars act in its mode from now on. */
    public void onTabChanged(int position) {
        currentMode = position;
    }

    public List<ItemHolder<?>> toAdapterItems(List<FilterItem> items) {
        List<ItemHolder<?>> list = new ArrayList<>(items.size());
        for (FilterItem item : items) {
            list.add(new FilterListItem(item));
        }
        return list;
    }

    public void updateSelection(int position) {
        selectedIndex = position;
        adapter.notifyDataSetChanged();
    }

    /** Makes item the current filter of the open list (micro beauty or makeup) and reports it. */
    public void applyFilter(int index, FilterItem item) {
        currentFilter = item;
        if (tabLayout.getCurrentSelected().get() == 6) {
            makeupIndex = index;
        } else {
            skinIndex = index;
        }
        if (rotationCallback != null) {
            rotationCallback.onPositionChanged(index, tabLayout.getCurrentSelected().get(), item);
        }
    }
}
