package app.effect.timeline.animation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.effect.timeline.MusicTimeline;
import app.effect.timeline.filter.ImageFilterAdapter;
import app.effect.timeline.model.TimelineItem;
import app.recorder.ui.common.adapter.AdapterItem;

/**
 * The effect row of the timeline: one ImageFilterAdapter row an effect, whose image a long press
 * applies through the panel's presenter.
 */
public class FilterPanel implements RecyclerView.OnChildAttachStateChangeListener {
    public final FilterAdapterPresenter panel;
    public final RecyclerView recyclerView;
    public final AdapterItem adapter = new AdapterItem();

    public FilterPanel(RecyclerView recyclerView, FilterAdapterPresenter panel) {
        this.recyclerView = recyclerView;
        this.panel = panel;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    /** The effects to offer; their controllers are the ones the time info manager resets. */
    public void setEffects(List<TimelineItem> effects) {
        List<ImageFilterAdapter> rows = new ArrayList<>();
        for (TimelineItem effect : effects) {
            rows.add(new ImageFilterAdapter(effect));
            ((MusicTimeline) panel.timeline).timeInfoManager.items.add(effect.dataController);
        }
        adapter.setItems(rows, 0);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder instanceof ImageFilterAdapter.ImageFilterHolder) {
            ImageFilterAdapter.ImageFilterHolder row = (ImageFilterAdapter.ImageFilterHolder) holder;
            row.imageView.setFilterEvent(new FilterImageBinder(this, row, adapter));
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
