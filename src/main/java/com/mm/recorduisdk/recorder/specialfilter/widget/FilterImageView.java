/*
 * Round filter button that applies its effect only while long-pressed, editing the effect timeline
 * of the panel reached through the listener. A down event schedules LongPressRunnable after the
 * system long-press timeout. If it fires before release, it enlarges the icon, inserts a new
 * segment at the panel's current time (splitting any segment it lands in), records it for undo and
 * calls onEffectStart. Release or cancel removes the pending runnable. After a long press, release
 * restores the icon, shows the revoke control when undo history exists and calls onEffectEnd;
 * otherwise a toast asks for a long press.
 */
package com.mm.recorduisdk.recorder.specialfilter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mm.recorduisdk.widget.CircleImageView;

import app.effect.timeline.MusicTimeline;
import app.effect.timeline.TimelineListener;
import app.effect.timeline.animation.FilterAdapterPresenter;
import app.effect.timeline.animation.FilterImageBinder;
import app.effect.timeline.filter.ImageFilterAdapter;
import app.effect.timeline.model.TimelineItem;
import app.recorder.ui.common.adapter.ItemHolder;
import app.toast.ToastHelper;
import video.effect.core.control.EffectDataController;

import java.util.Iterator;

public class FilterImageView extends CircleImageView {
    /**
     * Expected to be a FilterImageBinder, since both the runnable and the release branch cast it
     * to that type.
     */
    public FilterEventListener filterEventListener;
    /**
     * Set by the runnable and cleared on down and on release; it tells the release branch whether
     * an effect was started.
     */
    public boolean longPressed = false;
    /**
     * Posted with postDelayed, so it runs on the UI thread. It sets longPressed first, then starts
     * a new effect segment if the listener's item resolves and playback has time left.
     */
    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            longPressed = true;
            if (null != filterEventListener){
                // The listener must be a FilterImageBinder, or this cast throws.
                FilterImageBinder eventListener = (FilterImageBinder) filterEventListener;
                int adapterPosition = eventListener.holder.getAdapterPosition();
                // A null item skips all edits, even though longPressed is already true.
                ItemHolder<?> itemModel = eventListener.callback.getItem(adapterPosition);
                if (itemModel != null) {
                    ImageFilterAdapter filterModel = (ImageFilterAdapter) itemModel;
                    eventListener.holder.imageView.setScaleX(1.2F);
                    eventListener.holder.imageView.setScaleY(1.2F);
                    eventListener.holder.nameView.setSelected(true);
                    FilterAdapterPresenter panel = eventListener.parent.panel;
                    TimelineItem template = filterModel.item;
                    // No segment is started once the current time has reached the end.
                    if (panel.currentTime < panel.duration) {
                        View revokeView = panel.containerView;
                        // The revoke and tip views are hidden while the effect is held, and
                        // VdsAgent is told of each visibility change.
                        revokeView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(revokeView, View.GONE);
                        View tipView = panel.tipView;
                        tipView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tipView, View.GONE);
                        TimelineItem segment = TimelineItem.copy(template);
                        panel.currentSegment = segment;
                        // The copy of the item's template starts at the current time and spans one
                        // unit, for example 400 to 401.
                        segment.endTime = (segment.startTime = panel.currentTime) + 1L;
                        MusicTimeline manager = (MusicTimeline) panel.timeline;
                        // Find where the new segment goes; an existing segment covering it is split in two
                        Iterator<TimelineItem> iterator = manager.timelineItems.iterator();
                        int insertIndex = 0;
                        TimelineItem splitSegment = null;
                        while (iterator.hasNext()) {
                            TimelineItem existing = iterator.next();
                            // Items that start at or before the new start are walked in order;
                            // scanning stops at the first item that starts later, or at the
                            // segment itself.
                            if (existing == segment || existing.startTime > segment.startTime) {
                                break;
                            }
                            insertIndex++;
                            // An item that reaches past the new segment's end is the one it falls
                            // inside. For example, an existing 0–1000 with a new 400–401 becomes
                            // 0–400, then the new segment at index 1, then a split copy 401–1000
                            // at index 2.
                            if (existing.endTime >= segment.endTime) {
                                if (existing.endTime > segment.startTime) {
                                    splitSegment = TimelineItem.copy(existing);
                                    splitSegment.startTime = segment.endTime;
                                    splitSegment.endTime = existing.endTime;
                                    // The original item is cut back to end where the new segment
                                    // starts.
                                    existing.endTime = segment.startTime;
                                }
                                break;
                            }
                        }
                        manager.timelineItems.add(insertIndex, segment);
                        // A split with no length, as when the existing item ended exactly at 401,
                        // is dropped, though the original is still shortened.
                        if (splitSegment != null && splitSegment.endTime > splitSegment.startTime) {
                            manager.timelineItems.add(insertIndex + 1, splitSegment);
                            // The split part goes on the undo stack before the new segment, so the
                            // segment is the last entry added.
                            manager.undoStack.add(splitSegment);
                        }
                        manager.undoStack.add(segment);
                        TimelineListener effectManager = panel.timeline;
                        EffectDataController filter = panel.currentSegment.dataController;
                        long startTime = panel.currentTime;
                        long duration = panel.duration;
                        MusicTimeline filterManager = (MusicTimeline) effectManager;
                        // Earlier time ranges are cleared, leaving only the new segment's
                        // controller active from the current time to the end.
                        filterManager.timeInfoManager.reset();
                        filterManager.timeInfoManager.addTimeRange(filter, startTime, duration);
                        panel.onEffectStart();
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
                // Removing the pending runnable means a short tap never starts an effect.
                removeCallbacks(longPressRunnable);
                if (!longPressed) {
                    if (null != filterEventListener){
                        // A short tap only shows a hint that effects need a long press to take
                        // effect.
                        ToastHelper.postText("特效需长按选择生效", Toast.LENGTH_SHORT);
                    }
                } else {
                    longPressed = false;
                    if (null != filterEventListener){
                        FilterImageBinder eventListener = (FilterImageBinder) filterEventListener;
                        int adapterPosition = eventListener.holder.getAdapterPosition();
                        ItemHolder<?> itemModel = eventListener.callback.getItem(adapterPosition);
                        if (itemModel != null) {
                            eventListener.holder.imageView.setScaleX(1.0F);
                            eventListener.holder.imageView.setScaleY(1.0F);
                            eventListener.holder.nameView.setSelected(false);
                            FilterAdapterPresenter panel = eventListener.parent.panel;
                            // The revoke control comes back only when the timeline has something
                            // to undo.
                            if (((MusicTimeline) panel.timeline).undoCount() > 0) {
                                View revokeView = panel.containerView;
                                revokeView.setVisibility(View.VISIBLE);
                                VdsAgent.onSetViewVisibility(revokeView, View.VISIBLE);
                            }
                            panel.onEffectEnd();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Resets the flag so a previous gesture cannot carry into this one.
                longPressed = false;
                // The platform long-press timeout decides how long the finger must stay down.
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            default:
                break;
        }
        // Every event is consumed here and super is never called, so the view's own onTouchEvent
        // and click handling do not run.
        return true;
    }

    public void setFilterEvent(FilterEventListener filterEventListener){
        this.filterEventListener = filterEventListener;
    }


    public interface FilterEventListener{
    }
}
