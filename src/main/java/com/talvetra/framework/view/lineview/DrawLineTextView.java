/*
 * Reads line settings from XML attributes into a DrawLineHelper, builds that helper's paint, and
 * after the text is drawn paints any of four edge lines whose extent is shortened by the
 * configured margins. Line positions stay one pixel inside the view edges; margins only change how
 * long each line is.
 */
package com.talvetra.framework.view.lineview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talvetra.momo.android.R;

import app.editor.sticker.DrawLineHelper;

/**
 * TextView that can draw a line on each edge over its text, with the line settings of a
 * DrawLineHelper read from the DrawLineWidget attributes.
 */
public class DrawLineTextView extends TextView {
    /**
     * Public and read on every draw; a replacement needs its own mPaint, since the constructor
     * builds the paint only for the first helper.
     */
    public DrawLineHelper lineStyle;


    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineStyle = new DrawLineHelper();

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawLineWidget);

            // -1 marks an unset color so the C03 resource is used below; opaque white is also -1,
            // so a white set in XML ends up as C03 too.
            lineStyle.lineColor = typedArray.getColor(R.styleable.DrawLineWidget_dlw_lineColor, -1);
            // Each fallback is the helper's own initial value, so unset attributes keep the
            // DrawLineHelper defaults.
            lineStyle.drawTopLine = typedArray.getBoolean(R.styleable.DrawLineWidget_drawTopLine, lineStyle.drawTopLine);
            lineStyle.drawBottomLine = typedArray.getBoolean(R.styleable.DrawLineWidget_drawBottomLine, lineStyle.drawBottomLine);
            lineStyle.drawLeftLine = typedArray.getBoolean(R.styleable.DrawLineWidget_drawLeftLine, lineStyle.drawLeftLine);
            lineStyle.drawRightLine = typedArray.getBoolean(R.styleable.DrawLineWidget_drawRightLine, lineStyle.drawRightLine);

            lineStyle.lineLeftMargin = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineLeftMargin, lineStyle.lineLeftMargin);
            lineStyle.lineTopMargin = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineTopMargin, lineStyle.lineTopMargin);
            lineStyle.lineRightMargin = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineRightMargin, lineStyle.lineRightMargin);
            lineStyle.lineBottomMargin = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineBottomMargin, lineStyle.lineBottomMargin);

            if (lineStyle.lineColor == -1) {
                lineStyle.lineColor = context.getResources().getColor(R.color.C03);
            }

            typedArray.recycle();
        }

        // Built even when attrs is null, in which case it takes the helper's default lineColor.
        lineStyle.mPaint = new Paint();
        lineStyle.mPaint.setAntiAlias(true);
        lineStyle.mPaint.setColor(lineStyle.lineColor);
        lineStyle.mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Returns early when no edge is enabled, skipping the canvas save and restore.
        if (lineStyle == null || (!lineStyle.drawTopLine && !lineStyle.drawBottomLine && !lineStyle.drawLeftLine && !lineStyle.drawRightLine)) {
            return;
        }
        canvas.save();
        int width = getWidth();
        int height = getHeight();

        // Negative margins count as zero. Horizontal lines run from the left margin to width minus
        // right margin, e.g. width 200, left 10, right 20 gives x from 10 to 180; vertical lines
        // span top margin to height minus bottom margin the same way.
        int startIndex = lineStyle.lineLeftMargin >= 0 ? lineStyle.lineLeftMargin : 0;
        int spanFlags = lineStyle.lineRightMargin >= 0 ? width - lineStyle.lineRightMargin : width;
        int index = lineStyle.lineTopMargin >= 0 ? lineStyle.lineTopMargin : 0;
        int lineIndex = lineStyle.lineBottomMargin >= 0 ? height - lineStyle.lineBottomMargin : height;
        if (lineStyle.drawTopLine) {
            // Drawn at y = 1 rather than 0 so the line stays inside the view bounds; the bottom
            // and right lines use size minus one for the same reason.
            canvas.drawLine(startIndex, 1f, spanFlags, 1f, lineStyle.mPaint);
        }

        if (lineStyle.drawBottomLine) {
            canvas.drawLine(startIndex, height - 1, spanFlags, height - 1, lineStyle.mPaint);
        }

        if (lineStyle.drawLeftLine) {
            canvas.drawLine(1f, index, 1f, lineIndex, lineStyle.mPaint);
        }

        if (lineStyle.drawRightLine) {
            canvas.drawLine(width - 1, index, width - 1, lineIndex, lineStyle.mPaint);
        }
        canvas.restore();
    }

}
