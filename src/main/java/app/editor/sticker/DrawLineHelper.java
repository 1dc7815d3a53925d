/*
 * Draws optional border lines along a view's edges. init reads the line color, width, which edges
 * to draw and per-edge margins from DrawLineWidget XML attributes, then builds the Paint. A view
 * then calls draw from its own drawing pass. init must run before draw, because draw uses mPaint.
 */
package app.editor.sticker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mm.recorduisdk.R;

public class DrawLineHelper {

    public int lineColor = Color.WHITE;
    public int lineWidth;
    public boolean drawTopLine = false;
    public boolean drawBottomLine = true;
    public boolean drawLeftLine = false;
    public boolean drawRightLine = false;
    public Paint mPaint = null;
    /**
     * -1 marks a margin as unset; draw treats any negative margin this way and runs the line to
     * the view's edge.
     */
    public int lineLeftMargin = -1;
    public int lineTopMargin = -1;
    public int lineRightMargin = -1;
    public int lineBottomMargin = -1;

    public void init(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawLineWidget);
            lineColor = typedArray.getColor(R.styleable.DrawLineWidget_dlw_lineColor, Color.WHITE);
            // A missing width reads as -1, and the Paint then keeps its default stroke width.
            lineWidth = typedArray.getInt(R.styleable.DrawLineWidget_dlw_lineWidth, -1);
            drawTopLine = typedArray.getBoolean(R.styleable.DrawLineWidget_drawTopLine, drawTopLine);
            drawBottomLine = typedArray.getBoolean(R.styleable.DrawLineWidget_drawBottomLine, drawBottomLine);
            drawLeftLine = typedArray.getBoolean(R.styleable.DrawLineWidget_drawLeftLine, drawLeftLine);
            drawRightLine = typedArray.getBoolean(R.styleable.DrawLineWidget_drawRightLine, drawRightLine);
            lineLeftMargin = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineLeftMargin, lineLeftMargin);
            lineTopMargin = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineTopMargin, lineTopMargin);
            lineRightMargin = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineRightMargin, lineRightMargin);
            lineBottomMargin = typedArray.getDimensionPixelSize(R.styleable.DrawLineWidget_lineBottomMargin, lineBottomMargin);

            // White, which is also the default when no color is given, is replaced by the C03
            // resource color, so plain white cannot be chosen through the attribute.
            if (lineColor == Color.WHITE) {
                lineColor = context.getResources().getColor(R.color.C03);
            }
            typedArray.recycle();
        }

        mPaint = new Paint();
        // Zero or negative widths leave the stroke width as it is.
        if (lineWidth > 0) {
            mPaint.setStrokeWidth(lineWidth);
        }
        mPaint.setAntiAlias(true);
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void draw(View view, Canvas canvas) {
        if (drawTopLine || drawBottomLine || drawLeftLine || drawRightLine) {
            canvas.save();
            int endY = view.getHeight();
            int endX = view.getWidth();
            int startY = 0;
            int startX = 0;

            // Horizontal margins shorten the top and bottom lines; vertical margins shorten the
            // left and right ones. For example, width 400 with left margin 20 and right margin 30
            // draws horizontal lines from x 20 to x 370.
            if (lineLeftMargin >= 0) {
                startX = lineLeftMargin;
            }
            if (lineRightMargin >= 0) {
                endX = view.getWidth() - lineRightMargin;
            }
            if (lineTopMargin >= 0) {
                startY = lineTopMargin;
            }
            if (lineBottomMargin >= 0) {
                endY = view.getHeight() - lineBottomMargin;
            }
            if (drawTopLine) {
                // Each line sits one pixel inside its edge (y 1, height minus 1, x 1, width minus
                // 1), because a line at y equal to height or x equal to width would fall outside
                // the canvas.
                canvas.drawLine(startX, 1f, endX, 1f, mPaint);
            }
            if (drawBottomLine) {
                canvas.drawLine(startX, view.getHeight() - 1, endX, view.getHeight() - 1, mPaint);
            }
            if (drawLeftLine) {
                canvas.drawLine(1f, startY, 1f, endY, mPaint);
            }
            if (drawRightLine) {
                canvas.drawLine(view.getWidth() - 1, startY, view.getWidth() - 1, endY, mPaint);
            }
            canvas.restore();
        }
    }
}
