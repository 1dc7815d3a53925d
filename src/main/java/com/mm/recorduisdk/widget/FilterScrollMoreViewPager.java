/*
 * Turns vertical drags on the pager into live filter sliding for the video recorder, passing
 * horizontal paging on to the parent pager. The constructor sets the thresholds of a
 * TouchSlopTracker, and onTouchEvent records the gesture start on the first move. While the
 * tracker reports dragging, each move pushes a slide offset to the record presenter; on release, a
 * long enough drag in the final direction finishes the switch through the tracker's drag listener,
 * and a shorter one animates the half-slid filter back. setOnVerticalFlingListener must install a
 * listener before any sliding happens.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mm.recorduisdk.recorder.view.VideoRecordFragment;
import com.momo.mcamera.filtermanager.MMPresetFilter;

import ui.music.player.RecordPresenter;
import app.recorder.ui.listener.FilterScrollListener;
import app.editor.sticker.TouchSlopTracker;

import java.util.List;

public class FilterScrollMoreViewPager extends ScrollMoreViewPager {
  public VerticalFlingListener verticalFlingListener;
  public TouchSlopTracker dragHelper;

  public FilterScrollMoreViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    dragHelper = new TouchSlopTracker();
    // touchSlop comes from the parent pager, so a slop of 24 px gives a maxDistance of 72 px.
    dragHelper.maxDistance = (dragHelper.touchSlop = touchSlop) * 3;
    // A release must travel at least a tenth of the screen height to complete a switch, for
    // example 192 px on a 1920 px tall display.
    dragHelper.minDistance = context.getResources().getDisplayMetrics().heightPixels / 10;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    TouchSlopTracker tracker = this.dragHelper;
    float x = event.getX();
    float y = event.getY();
    int action = event.getAction();
    if (action == MotionEvent.ACTION_DOWN) {
      tracker.isDragging = false;
    } else if (action == MotionEvent.ACTION_MOVE) {
      // -1 marks that no start point is recorded for this gesture; it is reset on up or cancel.
      if (tracker.startX == -1.0F) {
        tracker.startX = x;
        tracker.startY = y;
      }
      float distance = tracker.calculateDistance(x, y);
      if (tracker.isDragging && tracker.dragListener != null) {
        // slide the filter along with the finger
        if (verticalFlingListener != null) {
          // Dividing by view height gives a signed fraction: on a 1200 px view, -300 px gives
          // -0.25 (upward, offset 0.25) and +300 px gives 0.25 (offset 1 - 0.25 = 0.75).
          float progress = distance / getHeight();
          FilterScrollListener listener = (FilterScrollListener) verticalFlingListener;
          VideoRecordFragment fragment = listener.fragment;
          // Sliding is skipped while the filter panel is showing, while scrolling is disabled,
          // during recording or while interaction is blocked.
          if (fragment.filterPanel.getVisibility() != View.VISIBLE && !fragment.filterScrollDisabled) {
            RecordPresenter presenter = fragment.recordPresenter;
            if ((presenter == null || !presenter.isRecording()) && !VideoRecordFragment.isInteractionBlocked(fragment)) {
              listener.isUpward = progress < 0.0F;
              if (fragment.recordPresenter != null) {
                List<MMPresetFilter> filters = fragment.filterList;
                if (filters != null) {
                  filters.size();
                }
                int index = fragment.currentFilter;
                float offset;
                if (progress > 0.0F) {
                  offset = 1.0F - progress;
                } else {
                  offset = -progress;
                }
                // The offset is stored so that release and onDrag can tell whether a slide is half
                // done (non-zero).
                fragment.filterSlideOffset = offset;
                fragment.recordPresenter.slideFilter(index, progress < 0.0F, offset);
              }
            }
          }
        }
        // previousY keeps the y from before the latest move, so on release the code can check the
        // finger's last direction.
        tracker.previousY = tracker.lastY;
        tracker.lastY = y;
      }
    } else if (action == MotionEvent.ACTION_UP) {
      if (tracker.isDragging) {
        float dx = x - tracker.startX;
        float dy = y - tracker.startY;
        float absDx = Math.abs(dx);
        float absDy = Math.abs(dy);
        if (absDy > absDx && absDy > tracker.maxDistance && tracker.dragListener != null
            && absDy * 3.0F > getHeight() && verticalFlingListener != null) {
          // the listener takes no action on a vertical fling
        }
      }
      if (tracker.dragListener != null) {
        float distance = tracker.calculateDistance(x, y);
        int minDistance = tracker.minDistance;
        // A switch completes only if the total distance passes minDistance and the last move went
        // the same way; a drag that reverses at the end falls through to the snap-back.
        if (distance <= -minDistance && tracker.previousY > y) {
          tracker.dragListener.onDrag(distance);
        } else if (distance >= minDistance && tracker.previousY < y) {
          tracker.dragListener.onDrag(distance);
        } else if (verticalFlingListener != null) {
          // drag too short: move the half-slid filter back
          FilterScrollListener listener = (FilterScrollListener) verticalFlingListener;
          VideoRecordFragment fragment = listener.fragment;
          if (!fragment.filterScrollDisabled) {
            RecordPresenter presenter = fragment.recordPresenter;
            if ((presenter == null || !presenter.isRecording()) && !VideoRecordFragment.isInteractionBlocked(fragment)) {
              if (fragment.filterSlideOffset != 0.0F) {
                VideoRecordFragment.animateFilterSwitch(fragment, !listener.isUpward, true, true, 200L);
              }
            }
          }
        }
      }
    }
    // Clearing the start point here makes the next gesture's first move record a fresh start.
    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
      tracker.isDragging = false;
      tracker.startX = -1.0F;
      tracker.startY = -1.0F;
    }
    boolean pendingEvent = tracker.isDragging;
    // Returning true while dragging keeps the following events of the gesture coming even if the
    // pager itself does not consume them.
    return super.onTouchEvent(event) || pendingEvent;
  }

  /**
   * This acts as a toggle: the first call installs the listener, and any later call clears both
   * listeners, even if it passes a new listener.
   */
  public void setOnVerticalFlingListener(VerticalFlingListener listener) {
    if (this.verticalFlingListener == null) {
      this.verticalFlingListener = listener;
      dragHelper.dragListener = new TouchSlopTracker.DragListener() {
        @Override
        public void onDrag(float slop) {
          if (verticalFlingListener != null) {
            FilterScrollListener flingListener = (FilterScrollListener) verticalFlingListener;
            VideoRecordFragment fragment = flingListener.fragment;
            if (!fragment.filterScrollDisabled) {
              RecordPresenter presenter = fragment.recordPresenter;
              if ((presenter == null || !presenter.isRecording()) && !VideoRecordFragment.isInteractionBlocked(fragment)) {
                if (fragment.filterSlideOffset != 0.0F) {
                  // Animates the switch in the drag's direction (negative slop means upward), and
                  // only if a slide is under way.
                  VideoRecordFragment.animateFilterSwitch(fragment, slop < 0.0F, true, false, 200L);
                }
              }
            }
          }
        }
      };
      return;
    }
    dragHelper.dragListener = null;
    verticalFlingListener = null;
  }

  /**
   * The interface declares no methods; callers must pass a FilterScrollListener, because this
   * class casts to it.
   */
  public interface VerticalFlingListener {
  }
}
