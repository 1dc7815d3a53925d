package com.mm.recorduisdk.widget.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container around one scrolling child: pulling down while the child is at its
 * top moves the child down (at half the finger's speed) and feeds each step to the refresh view;
 * released past the refresh view's first spinner offset it stays there, refreshing, and tells the
 * listener; released short of it, it goes back.
 */
public class MomoPullRefreshLayout extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_REFRESHING = 2;

    public interface OnRefreshListener {
        default void onRefresh() {
        }
    }

    public AbstractRefreshView refreshView;
    public OnRefreshListener refreshListener;
    public boolean refreshing;
    public int currentOffset;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public MomoPullRefreshLayout(Context context) {
        this(context, null);
    }

    public MomoPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshView(AbstractRefreshView view) {
        if (refreshView != null) {
            removeView(refreshView);
        }
        refreshView = view;
        if (view != null) {
            addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or ends the refreshing state; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            moveTo((int) spinnerOffset());
            if (refreshView != null) {
                refreshView.setRefreshState(STATE_REFRESHING);
                refreshView.setHeaderOffset(currentOffset);
                refreshView.start();
            }
        } else {
            moveTo(0);
            if (refreshView != null) {
                refreshView.stop();
                refreshView.setRefreshState(STATE_NORMAL);
            }
        }
    }

    /** The scrolling child: the first child that is not the refresh view. */
    public View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshView) {
                return child;
            }
        }
        return null;
    }

    private float spinnerOffset() {
        return refreshView == null ? 0 : refreshView.getSpinnerFinalOffset()[0];
    }

    private float maxDrag() {
        return refreshView == null ? 0 : refreshView.getTotalDragDistance()[0] * 2;
    }

    private void moveTo(int offset) {
        int delta = offset - currentOffset;
        currentOffset = offset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
        if (refreshView != null && delta != 0) {
            refreshView.updateOffsets(delta, offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getTarget();
        if (refreshView == null || refreshing || target == null || target.canScrollVertically(-1)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshView == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = (ev.getY() - lastY) / 2f;
                lastY = ev.getY();
                int offset = (int) Math.max(0, Math.min(maxDrag(), currentOffset + dy));
                if (refreshView != null && currentOffset == 0 && offset > 0) {
                    refreshView.setRefreshState(STATE_PULLING);
                }
                moveTo(offset);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (currentOffset >= spinnerOffset() && spinnerOffset() > 0) {
                    setRefreshing(true);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                } else {
                    moveTo(0);
                    refreshView.setRefreshState(STATE_NORMAL);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
