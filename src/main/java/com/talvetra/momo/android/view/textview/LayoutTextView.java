package com.talvetra.momo.android.view.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import app.mls.core.SdkUtil;
import app.photo.click.ClickListener;

/**
 * Text view that draws a StaticLayout made by its owner instead of laying the text out itself.
 * At measure time the layout is fitted to the view's content width and cut to maxLines with the
 * ellipsis style c; a tap on a clickable span of the text is found by getSpansAt() and handed to clickSpan().
 */
public class LayoutTextView extends View {

    /**
     * The layout drawn: the one set, fitted to the width and cut to maxLines.
     */
    public StaticLayout layout;

    /**
     * Ellipsis style when the layout has more lines than maxLines: 0 " ..." (ellipsize), 1 " ...全文" with
     * a clickable 全文 (ellipsizeWithFullText), 2 a clickable " ..." (ellipsizeWithLink).
     */
    private int c;

    private StaticLayout source;
    private int maxLines;
    private int maxWidth;

    public LayoutTextView(Context context) {
        super(context);
    }

    public void setLayout(StaticLayout layout) {
        source = layout;
        this.layout = layout;
        requestLayout();
        invalidate();
    }

    /**
     * 0 or less shows every line.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    /**
     * 0 or less leaves the width to the layout params.
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    /**
     * The clickable spans at a touch point given in view coordinates.
     */
    public ClickableSpan[] getSpansAt(View widget, Spannable buffer, int x, int y) {
        x -= widget.getPaddingLeft();
        y -= widget.getPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(off, off, ClickableSpan.class);
    }

    /**
     * Cut with a clickable " ...".
     */
    public StaticLayout ellipsizeWithLink(int availableWidth, int availableHeight, StaticLayout staticLayout,
                          ClickListener clickListener) {
        return SdkUtil.ellipsizeWithLink(availableWidth, availableHeight, 0, staticLayout, clickListener);
    }

    /**
     * Cut with " ...全文", its 全文 clickable.
     */
    public StaticLayout ellipsizeWithFullText(int availableWidth, int availableHeight, StaticLayout staticLayout,
                          ClickListener clickListener) {
        return SdkUtil.ellipsizeWithFullText(availableWidth, availableHeight, 0, staticLayout, clickListener);
    }

    /**
     * Cut with a plain " ...".
     */
    public StaticLayout ellipsize(int availableWidth, int availableHeight, StaticLayout staticLayout,
                          ClickListener clickListener) {
        return SdkUtil.ellipsize(availableWidth, availableHeight, 0, staticLayout);
    }

    /**
     * Handles a tapped span; true when it was handled.
     */
    public boolean clickSpan(ClickableSpan span, View widget) {
        if (span == null) {
            return false;
        }
        span.onClick(widget);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        layout = source;
        if (layout == null) {
            setMeasuredDimension(resolveSize(paddingH, widthMeasureSpec), resolveSize(paddingV, heightMeasureSpec));
            return;
        }
        int width = resolveSize(layout.getWidth() + paddingH, widthMeasureSpec);
        if (maxWidth > 0 && width > maxWidth) {
            width = maxWidth;
        }
        int contentWidth = width - paddingH;
        // The layout stays as given while it fits; else the cut lays it out again at the content
        // width, and cuts it to maxLines (-1 keeps every line).
        if (contentWidth > 0 && (!fits(layout, contentWidth) || (maxLines > 0 && layout.getLineCount() > maxLines))) {
            int lines = maxLines > 0 ? maxLines : -1;
            if (c == 0) {
                layout = ellipsize(contentWidth, lines, layout, null);
            } else if (c == 1) {
                layout = ellipsizeWithFullText(contentWidth, lines, layout, null);
            } else {
                layout = ellipsizeWithLink(contentWidth, lines, layout, null);
            }
        }
        setMeasuredDimension(width, resolveSize(layout.getHeight() + paddingV, heightMeasureSpec));
    }

    private static boolean fits(StaticLayout layout, int width) {
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (layout != null && layout.getText() instanceof Spannable
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
            ClickableSpan[] spans = getSpansAt(this, (Spannable) layout.getText(), (int) event.getX(), (int) event.getY());
            if (spans.length > 0) {
                // The down is taken so that the up comes here; the up clicks the span.
                return action == MotionEvent.ACTION_DOWN || clickSpan(spans[0], this);
            }
        }
        return super.onTouchEvent(event);
    }
}
