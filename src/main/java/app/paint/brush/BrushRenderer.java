/*
 * Holds two preconfigured Paint objects, one for the pen and one for the eraser. It draws a
 * Stroke, which is itself a Path, with the pen paint after loading that stroke's width, colour and
 * shader into it.
 */
package app.paint.brush;

import android.graphics.Canvas;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class BrushRenderer {
    public enum Tool {
        PEN,
        ERASER,
        Shader
    };

    public Paint penPaint;
    public Paint eraserPaint;

    /**
     * The CLEAR mode makes the eraser remove the pixels under its path instead of painting over
     * them.
     */
    public PorterDuffXfermode eraserMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

    public BrushRenderer() {
        penPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        penPaint.setStyle(Paint.Style.STROKE);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStrokeCap(Paint.Cap.ROUND);

        eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setFilterBitmap(false);
        eraserPaint.setMaskFilter(new MaskFilter());
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setXfermode(eraserMode);
        eraserPaint.setAlpha(0);
    }

    public final void drawStroke(Canvas canvas, Stroke stroke) {
        // The pen Paint is shared across calls, so each draw overwrites width, colour and shader;
        // a null stroke shader removes any shader left from the previous stroke.
        penPaint.setStrokeWidth(stroke.width);
        penPaint.setColor(stroke.color);
        penPaint.setShader(stroke.shader);
        canvas.drawPath(stroke, penPaint);
    }

}
