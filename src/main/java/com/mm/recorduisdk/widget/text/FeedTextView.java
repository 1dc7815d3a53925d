/*
 * A LayoutTextView subclass that finds the clickable span under a touch point and sends link spans
 * to an optional listener. It hands its three ellipsizing modes to SdkUtil together with the
 * configurable spacingAdd. Measuring also sets a fixed letter spacing on the paint of the current
 * layout.
 */
package com.mm.recorduisdk.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.talvetra.momo.android.view.textview.LayoutTextView;

import app.mls.core.SdkUtil;
import app.photo.click.ClickListener;
import app.photo.click.ClickableLinkSpan;

/**
 * Description : 重新拓展的LayoutTextView
 */
public class FeedTextView extends LayoutTextView {

    /**
     * 间隙
     */
    public int spacingAdd = 1;
    /**
     * 点击监听器
     */
    public OnTouchableSpanClickListener onTouchableSpanClickListener;

    /**
     * 构造函数
     */
    public FeedTextView(Context context) {
        super(context);
    }

    /**
     * 获取触摸位置的span
     */
    @Override
    public ClickableSpan[] getSpansAt(View widget,
                                Spannable buffer,
                                int x,
                                int y) {
        // Maps view coordinates to layout coordinates by removing padding and adding scroll: a
        // touch at x=50 with 16px left padding and scrollX 0 looks up x=34.
        x -= widget.getPaddingLeft();
        y -= widget.getPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // A touch to the right of where the line's text ends returns no spans, so tapping the
        // blank space after a short line does nothing.
        if (x > layout.getLineWidth(line)) {
            return new ClickableSpan[0];
        }

        try {
            int off = layout.getOffsetForHorizontal(line, x);
            return buffer.getSpans(off, off, ClickableSpan.class);
        } catch (Exception e) {
            return new ClickableSpan[0];
        }
    }

    /**
     * 文本截短
     */
    @Override
    public StaticLayout ellipsizeWithLink(int availableWidth,
                             int availableHeight,
                             StaticLayout staticLayout,
                             ClickListener clickListener) {
        // Each mode passes the current spacingAdd to SdkUtil, so a changed value is used by the
        // next ellipsize call.
        final StaticLayout staticLayout3 =
                SdkUtil.ellipsizeWithLink(availableWidth, availableHeight, spacingAdd,
                        staticLayout, clickListener);
        return staticLayout3;
    }

    /**
     * 获取文本截短
     */
    @Override
    public StaticLayout ellipsizeWithFullText(int availableWidth,
                             int availableHeight,
                             StaticLayout staticLayout,
                             ClickListener clickListener) {
        final StaticLayout staticLayout2 =
                SdkUtil.ellipsizeWithFullText(availableWidth, availableHeight, spacingAdd,
                        staticLayout, clickListener);
        return staticLayout2;
    }

    /**
     * 获取文本截短
     */
    @Override
    public StaticLayout ellipsize(int availableWidth,
                             int availableHeight,
                             StaticLayout staticLayout,
                             ClickListener clickListener) {
        // The clickListener argument is not passed on in this mode; only the two link-aware
        // variants above receive it.
        final StaticLayout staticLayout1 =
                SdkUtil.ellipsize(availableWidth, availableHeight, spacingAdd, staticLayout);
        return staticLayout1;
    }

    @Override
    public boolean clickSpan(ClickableSpan span,
                        View widget) {
        // Link spans go to the listener instead of their own onClick; without a listener they fall
        // through and are clicked directly.
        if (span instanceof ClickableLinkSpan && onTouchableSpanClickListener != null) {
            onTouchableSpanClickListener.onSpanClick(widget, (ClickableLinkSpan) span);
            return true;
        }
        if (null != span) {
            span.onClick(widget);
            return true;
        }
        // False only for a null span, telling the caller that the touch was not handled.
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 实现文本间隙
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != layout) {
            TextPaint textPaint = layout.getPaint();
            if (null != textPaint) {
                // 0.015 em, set on the layout's paint after measuring, so it applies to later
                // drawing with that paint.
                textPaint.setLetterSpacing(0.015f);
            }
        }
    }

    /**
     * 设置span点击监听器
     */
    public void setOnTouchableSpanClickListener(
            OnTouchableSpanClickListener onTouchableSpanClickListener) {
        this.onTouchableSpanClickListener = onTouchableSpanClickListener;
    }

    /**
     * 设置间隙
     */
    public void setSpacingAdd(int spacingAdd) {
        this.spacingAdd = spacingAdd;
        // Requests layout so that the next pass can rebuild the text with the new spacing.
        requestLayout();
    }

    /**
     * 点击Span
     */
    public interface OnTouchableSpanClickListener {

        /**
         * span点击
         */
        void onSpanClick(View widget,
                         ClickableLinkSpan span);
    }
}
