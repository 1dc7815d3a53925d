package com.talvetra.framework.view.lineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvetra.momo.android.R;

import app.common.view.line.style.LineStyle;

/**
 * TextView that can draw a line on each edge over its text. Attribute mapping: gravity holds the
 * colour; bold, visible, underline and italic are the top, bottom, left and right lines;
 * startIndex, endIndex, spanFlags and lineIndex hold the left, top, right and bottom margins.
 */
public class DrawLineTextView extends TextView {
    public LineStyle lineStyle;


    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineStyle = new LineStyle();

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawLineWidget);

            // -1 marks "no colour given" and is replaced with C03 below. An explicit -1, opaque
            // white, is replaced too.
            lineStyle.gravity = typedArray.getColor(R.styleable.DrawLineWidget_dlw_lineColor, -1);
            lineStyle.bold = typedArray.getBoolean(R.styleable.DrawLineWidget_drawTopLine, lineStyle.bold);
            lineStyle.visible = typedArray.getBoolean(R.styleable.DrawLineWidget_drawBottomLine, lineStyle.visible);
            lineStyle.underline = typedArray.getBoolean(R.styleable.DrawLineWidget_drawLeftLine, lineStyle.underline);
            lineStyle.italic = typedArray.getBoolean(R.styleable.DrawLineWidget_drawRightLine, lineStyle.italic);

            lineStyle.startIndex = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineLeftMargin, lineStyle.startIndex);
            lineStyle.endIndex = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineTopMargin, lineStyle.endIndex);
            lineStyle.spanFlags = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineRightMargin, lineStyle.spanFlags);
            lineStyle.lineIndex = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineBottomMargin, lineStyle.lineIndex);

            if (lineStyle.gravity == -1) {
                lineStyle.gravity = context.getResources().getColor(R.color.C03);
            }

            typedArray.recycle();
        }

        lineStyle.paint = new Paint();
        lineStyle.paint.setAntiAlias(true);
        lineStyle.paint.setColor(lineStyle.gravity);
        lineStyle.paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With all four lines off, nothing is drawn and the canvas is not saved.
        if (lineStyle == null || (!lineStyle.bold && !lineStyle.visible && !lineStyle.underline && !lineStyle.italic)) {
            return;
        }
        canvas.save();
        int width = getWidth();
        int height = getHeight();

        // Negative margins count as 0. Right and bottom margins become end coordinates: width 200
        // with right margin 10 ends horizontal lines at x 190.
        int startIndex = lineStyle.startIndex >= 0 ? lineStyle.startIndex : 0;
        int spanFlags = lineStyle.spanFlags >= 0 ? width - lineStyle.spanFlags : width;
        int index = lineStyle.endIndex >= 0 ? lineStyle.endIndex : 0;
        int lineIndex = lineStyle.lineIndex >= 0 ? height - lineStyle.lineIndex : height;
        if (lineStyle.bold) {
            // Top and bottom lines sit at y 1 and height - 1, and side lines at x 1 and width - 1,
            // so they stay inside the view bounds.
            canvas.drawLine(startIndex, 1f, spanFlags, 1f, lineStyle.paint);
        }

        if (lineStyle.visible) {
            canvas.drawLine(startIndex, height - 1, spanFlags, height - 1, lineStyle.paint);
        }

        if (lineStyle.underline) {
            canvas.drawLine(1f, index, 1f, lineIndex, lineStyle.paint);
        }

        if (lineStyle.italic) {
            canvas.drawLine(width - 1, index, width - 1, lineIndex, lineStyle.paint);
        }
        canvas.restore();
    }

}
