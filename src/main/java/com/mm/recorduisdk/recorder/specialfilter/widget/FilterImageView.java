package com.mm.recorduisdk.recorder.specialfilter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.CircleImageView;

import filterlib.core.base.filter.BaseFilter;
import sdk.app.recorder.common.model.BaseItemModel;
import sdk.app.recorder.edit.effect.EffectManager;
import sdk.app.recorder.edit.effect.IEffectManager;
import sdk.app.recorder.edit.effect.bean.EffectSegment;
import sdk.app.recorder.edit.effect.model.SpecialFilterItemModel;
import sdk.app.recorder.edit.effect.panel.FilterItemEventListener;
import sdk.app.recorder.edit.effect.panel.SpecialFilterPanel;
import sdk.app.recorder.edit.video.view.IVideoEditView;
import app.toast.ToastHelper;

import java.util.Iterator;

/**
 * Filter thumbnail. A long press starts a special-filter segment at the current playback time, and
 * release ends it. A short tap only shows a hint.
 */
public class FilterImageView extends CircleImageView {
    public FilterEventListener filterEventListener;
    public boolean longPressed = false;
    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // Set first so that the later release takes the end-effect path, even if no segment
            // gets added below.
            longPressed = true;
            if (null != filterEventListener){
                // The listener must be a FilterItemEventListener, or this cast throws.
                FilterItemEventListener eventListener = (FilterItemEventListener) filterEventListener;
                int adapterPosition = eventListener.viewHolder.getAdapterPosition();
                BaseItemModel itemModel = eventListener.adapter.getItemModel(adapterPosition);
                if (itemModel != null) {
                    SpecialFilterItemModel filterModel = (SpecialFilterItemModel) itemModel;
                    eventListener.viewHolder.imageView.setScaleX(1.2F);
                    eventListener.viewHolder.imageView.setScaleY(1.2F);
                    eventListener.viewHolder.selectView.setSelected(true);
                    SpecialFilterPanel panel = eventListener.panelHolder.panel;
                    EffectSegment template = filterModel.effectSegment;
                    // At or past the video end, no segment is created.
                    if (panel.currentTime < panel.videoInfo.duration) {
                        View revokeView = panel.revokeView;
                        revokeView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(revokeView, View.GONE);
                        View tipView = panel.tipView;
                        tipView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tipView, View.GONE);
                        // A copy of the item's template, so every press owns its own segment.
                        EffectSegment segment = EffectSegment.copy(template);
                        panel.currentSegment = segment;
                        // The segment starts 1 ms long at the current time, for example 5000 to
                        // 5001.
                        segment.endTime = (segment.startTime = panel.currentTime) + 1L;
                        EffectManager manager = (EffectManager) panel.effectManager;
                        // Find where the new segment goes; an existing segment covering it is split in two
                        Iterator<EffectSegment> iterator = manager.effectSegments.iterator();
                        int insertIndex = 0;
                        EffectSegment splitSegment = null;
                        while (iterator.hasNext()) {
                            EffectSegment existing = iterator.next();
                            // Assumes the list is ordered by startTime. The new segment goes
                            // before the first one that starts later.
                            if (existing == segment || existing.startTime > segment.startTime) {
                                break;
                            }
                            insertIndex++;
                            // A segment that covers the new one is split around it. Example:
                            // 3000–8000 with a new 5000–5001 becomes 3000–5000, the new segment,
                            // then 5001–8000.
                            if (existing.endTime >= segment.endTime) {
                                if (existing.endTime > segment.startTime) {
                                    splitSegment = EffectSegment.copy(existing);
                                    splitSegment.startTime = segment.endTime;
                                    splitSegment.endTime = existing.endTime;
                                    existing.endTime = segment.startTime;
                                }
                                break;
                            }
                        }
                        manager.effectSegments.add(insertIndex, segment);
                        // A zero-length tail from the split is dropped.
                        if (splitSegment != null && splitSegment.endTime > splitSegment.startTime) {
                            manager.effectSegments.add(insertIndex + 1, splitSegment);
                            manager.addedEffects.add(splitSegment);
                        }
                        manager.addedEffects.add(segment);
                        IEffectManager effectManager = panel.effectManager;
                        BaseFilter filter = panel.currentSegment.filter;
                        long startTime = panel.currentTime;
                        long duration = panel.videoInfo.duration;
                        EffectManager filterManager = (EffectManager) effectManager;
                        // The controller keeps only this filter, running from the current time to
                        // the video end.
                        filterManager.filterController.clearFilters();
                        filterManager.filterController.addFilter(filter, startTime, duration);
                        ((IVideoEditView) panel.editView).onEffectStart();
                    }
                }
            }
        }
    }
    public LongPressRunnable longPressRunnable = new LongPressRunnable();

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancelling the pending runnable means a release before the timeout never starts
                // an effect.
                removeCallbacks(longPressRunnable);
                if (!longPressed) {
                    if (null != filterEventListener){
                        ToastHelper.postText("特效需长按选择生效", Toast.LENGTH_SHORT);
                    }
                } else {
                    longPressed = false;
                    if (null != filterEventListener){
                        FilterItemEventListener eventListener = (FilterItemEventListener) filterEventListener;
                        int adapterPosition = eventListener.viewHolder.getAdapterPosition();
                        BaseItemModel itemModel = eventListener.adapter.getItemModel(adapterPosition);
                        if (itemModel != null) {
                            eventListener.viewHolder.imageView.setScaleX(1.0F);
                            eventListener.viewHolder.imageView.setScaleY(1.0F);
                            eventListener.viewHolder.selectView.setSelected(false);
                            SpecialFilterPanel panel = eventListener.panelHolder.panel;
                            // Revoke is shown again only when at least one effect exists.
                            if (((EffectManager) panel.effectManager).getEffectCount() > 0) {
                                View revokeView = panel.revokeView;
                                revokeView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(revokeView, View.VISIBLE);
                            }
                            ((IVideoEditView) panel.editView).onEffectEnd();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                // The long press fires after the system long-press timeout.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            default:
                break;
        }
        // Every event is consumed, so this view receives the whole gesture through to UP or
        // CANCEL.
        return true;
    }

    public void setFilterEvent(FilterEventListener filterEventListener){
        this.filterEventListener = filterEventListener;
    }


    public interface FilterEventListener{
    }
}
