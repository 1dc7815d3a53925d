/*
 * Undo handler: pops the newest item off the timeline's undo stack, removes that same instance
 * from the timeline's item list, and clears its controller's effect ranges and global flag.
 * Playback is then sought to the item's start time. Once the timeline reports no undos left, the
 * undo container is hidden.
 */
package app.effect.timeline.animation;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Iterator;
import java.util.Objects;

import app.effect.timeline.MusicTimeline;
import app.effect.timeline.TimeInfoManager;
import app.effect.timeline.model.TimelineItem;
import recorder.videoedit.listeners.VideoEditPresenter;
import video.effect.core.control.EffectDataController;

public class UndoClickListener implements View.OnClickListener {

    public final FilterAdapterPresenter holder;

    public UndoClickListener(FilterAdapterPresenter holder) {
        this.holder = holder;
    }

    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        MusicTimeline timeline = (MusicTimeline) holder.timeline;
        // An empty stack yields null, which skips removal and seeking, but the undoCount check
        // below still runs.
        TimelineItem item = timeline.undoStack.size() <= 0 ? null : timeline.undoStack.removeLast();
        if (item != null) {
            found:
            {
                for (Iterator<TimelineItem> iterator = timeline.timelineItems.iterator(); iterator.hasNext(); ) {
                    TimelineItem e = iterator.next();
                    // Identity comparison, not equals, so only the exact object popped from the
                    // stack is removed; the labelled break stops at the first match.
                    if (item == e) {
                        iterator.remove();
                        TimeInfoManager infoManager = timeline.timeInfoManager;
                        EffectDataController dataController = item.dataController;
                        // Throws NullPointerException when the timeline's TimeInfoManager is null.
                        Objects.requireNonNull(infoManager);
                        if (dataController != null) {
                            // The same two steps TimeInfoManager.reset applies per controller,
                            // here applied only to this item's controller.
                            dataController.clearEffectTimeInfos();
                            dataController.setGlobalEffect(false);
                        }
                        break found;
                    }
                }
            }
        }

        // The seek runs even if the popped item was not found in timelineItems.
        if (item != null) {
            ((VideoEditPresenter) holder.surfaceListener).seekTo(item.startTime, true);
        }

        if (((MusicTimeline) holder.timeline).undoCount() <= 0) {
            View containerView = holder.containerView;
            containerView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(containerView, View.GONE);
        }
    }
}
