/*
 * Span that draws a drawable inline in text, centred on the text line, and reports its width and
 * vertical extent to layout. Both draw and getSize get the drawable from getCachedDrawable; when
 * that returns null nothing is drawn and the span takes no width. The constructor passes 3 to the
 * base class and stores the context, index and size.
 */
package app.text.measure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.base.view.text.span.BaseDrawableSpan;

public class EmoteDrawableSpan extends BaseDrawableSpan {
    public final int index;
    public final int size;
    public Drawable drawable;
    public boolean visible = true;
    public final Context context;

    public EmoteDrawableSpan(Context context, int index, int size) {
        super(3);
        this.context = context;
        this.index = index;
        this.size = size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = this.getCachedDrawable();
        if (drawable != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            // Center the drawable vertically around the middle of the text line
            int height = (y + y + fontMetricsInt.descent + fontMetricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
            canvas.save();
            // Example: baseline 100, ascent -20, descent 5 and bounds bottom 30 give (200 - 15) /
            // 2 - 15 = 77, so the drawable spans 77 to 107.
            canvas.translate(x, height);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = this.getCachedDrawable();
        if (d != null) {
            Rect rect = d.getBounds();
            if (rect != null) {
                if (fm != null) {
                    Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                    int fontHeight = pfm.bottom - pfm.top;
                    int drHeight = rect.bottom - rect.top;
                    // A quarter of the font height sits above and below the drawable's midpoint:
                    // font height 40, drawable height 30 gives centerY 10, top 5, bottom 25.
                    int centerY = fontHeight / 4;
                    int top = drHeight / 2 - centerY;
                    int bottom = drHeight / 2 + centerY;

                    fm.ascent = -bottom;
                    fm.top = -bottom;
                    fm.bottom = top;
                    fm.descent = top;
                }
                return rect.right;
            }
        }
        // With no drawable, descent and bottom drop to 0, top follows ascent and the width is 0.
        if (fm != null) {
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return 0;
    }
}
