package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.recorduisdk.R;
import com.mm.recorduisdk.widget.seekbar.RalneVan;
import com.momo.mcamera.filtermanager.MMPresetFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.editor.sticker.FilterSeekBarListener;
import app.editor.sticker.FilterSelectListener;
import app.mask.orientation.AngleCallback;
import app.recorder.ui.common.adapter.AdapterItem;
import app.recorder.ui.common.adapter.BaseFaceViewHolder;
import app.recorder.ui.common.adapter.ItemHolder;

/**
 * The filter panel: a row of the preset filters over an intensity bar (0..100). Picking a filter
 * tells the select listener; moving the bar tells angleCallback.
 */
public class MomentFilterPanelLayout extends LinearLayout {
    /** Hears which filter the user picked. */
    public interface OnFilterSelectListener {
        void onFilterSelected(int index);
    }

    public final RalneVan seekBar;
    public final RecyclerView filterView;
    public final AdapterItem adapter = new AdapterItem();
    public AngleCallback angleCallback;
    public OnFilterSelectListener filterSelectListener;
    public int selectedFilter = -1;

    public MomentFilterPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        seekBar = new RalneVan(context, null);
        seekBar.listener = new FilterSeekBarListener(this);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        filterView = new RecyclerView(context);
        filterView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter.setItemClickListener(new FilterSelectListener(this));
        filterView.setAdapter(adapter);
        addView(filterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows filters, each under the name of its lookup file ("原图" for none). */
    public void setFilters(List<MMPresetFilter> filters) {
        List<FilterItem> items = new ArrayList<>();
        for (MMPresetFilter filter : filters) {
            items.add(new FilterItem(this, filter.lookupUrl == null ? "原图" : new File(filter.lookupUrl).getName().replaceFirst("\\.[^.]*$", "")));
        }
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /** The user picked filter index. */
    public void selectFilter(int index) {
        setSelectedFilter(index);
        if (filterSelectListener != null) {
            filterSelectListener.onFilterSelected(index);
        }
    }

    /** Marks filter index as the current one without telling anybody. */
    public void setSelectedFilter(int index) {
        selectedFilter = index;
        adapter.notifyDataSetChanged();
    }

    /** One preset in the row. */
    public static class FilterItem extends ItemHolder<FilterItem.FilterViewHolder> {
        public final MomentFilterPanelLayout panel;
        public final String name;

        public FilterItem(MomentFilterPanelLayout panel, String name) {
            this.panel = panel;
            this.name = name;
        }

        @Override
        public int getLayoutId() {
            return R.layout.listitem_moment_filter;
        }

        @Override
        public AdapterItem.ViewHolderFactory<FilterViewHolder> getViewHolderFactory() {
            return FilterViewHolder::new;
        }

        @Override
        public void onBindViewHolder(BaseFaceViewHolder holder) {
            TextView nameView = (TextView) holder.itemView;
            nameView.setText(name);
            boolean selected = panel.adapter.items.indexOf(this) == panel.selectedFilter;
            nameView.setTextColor(selected ? Color.YELLOW : Color.WHITE);
        }

        public static class FilterViewHolder extends BaseFaceViewHolder {
            public FilterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
