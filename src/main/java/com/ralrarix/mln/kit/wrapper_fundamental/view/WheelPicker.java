package com.ralrarix.mln.kit.wrapper_fundamental.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text rows. The row under the centre line is the current one; a drag or fling
 * settles on a row and reports it to the OnWheelChangeListener. Curved draws the rows on a drum,
 * cyclic repeats them without end.
 */
public class WheelPicker extends View {

    /** Told the row a drag or fling settled on, when it differs from the previous one. */
    public interface OnWheelChangeListener {
        void onWheelSelected(int position);
    }

    /** The rows shown. The list is a copy, so the caller's list can be refilled into it. */
    public static class Adapter {
        public List<String> data;
        /** Text whose width sizes the wheel; null sizes it by the widest row. */
        public String maximumWidthText;

        public Adapter(List<String> data, String maximumWidthText) {
            this.data = data == null ? new ArrayList<String>() : new ArrayList<>(data);
            this.maximumWidthText = maximumWidthText;
        }

        public int getItemCount() {
            return data.size();
        }

        public String getItemText(int position) {
            return data.get(position);
        }
    }

    public Adapter adapter;
    public OnWheelChangeListener wheelChangeListener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int visibleItemCount = 7;
    public int itemSpace;
    public int itemTextColor = Color.parseColor("#888888");
    public int selectedItemTextColor = Color.BLACK;
    public boolean curved, cyclic;
    public int selectedItemPosition;
    /** Scroll offset in px: row n is centred at n * item height. */
    public int scrollOffset;
    public Scroller scroller;
    public GestureDetector gestureDetector;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollOffset = clampOffset(scrollOffset + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : maxOffset();
                scroller.fling(0, scrollOffset, 0, (int) -velocityY, 0, 0, min, max);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    /** Rereads the adapter; the selection is kept within the new rows. */
    public void notifyDataSetChanged() {
        selectedItemPosition = Math.max(Math.min(selectedItemPosition, itemCount() - 1), 0);
        scroller.forceFinished(true);
        scrollOffset = selectedItemPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        wheelChangeListener = listener;
    }

    /** Moves to the row without telling the listener. */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = position;
        scroller.forceFinished(true);
        scrollOffset = position * itemHeight();
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedItemPosition;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setSelectedItemPosition(selectedItemPosition);
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        sizeChanged();
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        sizeChanged();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(count, 1);
        sizeChanged();
    }

    public void sizeChanged() {
        setSelectedItemPosition(selectedItemPosition);
        requestLayout();
    }

    public int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return Math.max((int) Math.ceil(fm.descent - fm.ascent) + itemSpace, 1);
    }

    public int maxOffset() {
        return Math.max(itemCount() - 1, 0) * itemHeight();
    }

    public int clampOffset(int offset) {
        return cyclic ? offset : Math.max(0, Math.min(offset, maxOffset()));
    }

    /** Row index for a row number; null when a non-cyclic wheel has no such row. */
    public Integer rowAt(int n) {
        int count = itemCount();
        if (count == 0) return null;
        if (cyclic) return Math.floorMod(n, count);
        return n >= 0 && n < count ? n : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        if (adapter != null && adapter.maximumWidthText != null) {
            textWidth = paint.measureText(adapter.maximumWidthText);
        } else {
            for (int i = 0; i < itemCount(); i++) {
                textWidth = Math.max(textWidth, paint.measureText(adapter.getItemText(i)));
            }
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * visibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemCount();
        if (count == 0) return;
        int itemHeight = itemHeight();
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.max(centerY, 1);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int first = Math.floorDiv(scrollOffset, itemHeight) - visibleItemCount / 2 - 1;
        int last = Math.floorDiv(scrollOffset, itemHeight) + visibleItemCount / 2 + 1;
        for (int n = first; n <= last; n++) {
            Integer row = rowAt(n);
            if (row == null) continue;
            float dy = n * itemHeight - scrollOffset;
            float y = centerY + dy;
            float scale = 1f;
            if (curved) {
                double angle = Math.max(-Math.PI / 2, Math.min(Math.PI / 2, dy / radius));
                y = centerY + (float) (radius * Math.sin(angle));
                scale = (float) Math.cos(angle);
            }
            paint.setColor(Math.abs(dy) < itemHeight / 2f ? selectedItemTextColor : itemTextColor);
            canvas.save();
            canvas.scale(1f, scale, centerX, y);
            canvas.drawText(adapter.getItemText(row), centerX, y + baseline, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = clampOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    /** Snaps to the nearest row and reports it once the wheel rests there. */
    public void settle() {
        int itemHeight = itemHeight();
        int n = Math.round(scrollOffset / (float) itemHeight);
        int target = clampOffset(n * itemHeight);
        if (target != scrollOffset) {
            scroller.startScroll(0, scrollOffset, 0, target - scrollOffset);
            invalidate();
            return;
        }
        Integer row = rowAt(n);
        if (row == null || row == selectedItemPosition) return;
        selectedItemPosition = row;
        if (wheelChangeListener != null) {
            wheelChangeListener.onWheelSelected(row);
        }
    }
}
