/*
 * Draws one line of text centered in its bounds, scaled by scale about the bounds' center.
 * Horizontal centering uses the measured width, and vertical centering uses the font metrics. The
 * intrinsic size is the text width and the font's top-to-bottom height, so a host can size the
 * bounds to fit. The color, alpha and color filter setters each invalidate the drawable.
 */
package app.editor.sticker;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;

public class TextDrawable extends Drawable {
    public String text;
    public float scale = 1.0F;
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public int getAlpha() {
        return this.textPaint != null ? this.textPaint.getAlpha() : 255;
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
        // Example: top -30 and bottom 8 give a height of 38.
        return (int) (metrics.bottom - metrics.top);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) this.textPaint.measureText(this.text);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.textPaint != null) {
            this.textPaint.setAlpha(alpha);
        }

        this.invalidateSelf();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.textPaint != null) {
            this.textPaint.setColorFilter(colorFilter);
        }

        this.invalidateSelf();
    }

    public void setTextColor(int x) {
        if (this.textPaint != null) {
            this.textPaint.setColor(x);
        }

        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Null or empty text draws nothing.
        if (!TextUtils.isEmpty(this.text)) {
            Rect clipBounds = this.getBounds();
            Rect bounds = this.getBounds();
            float msgWidth = this.textPaint.measureText(this.text);
            // Example: bounds left 0 and width 200 with text 120 wide give x 40.
            float textX = (float) bounds.left + ((float) bounds.width() - msgWidth) / 2.0F;
            bounds = this.getBounds();
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            // Places the baseline so the top-to-bottom box is centered. With top -30, bottom 8 and
            // centerY 50 the baseline is 19-8+50=61, so the box spans 31..69.
            float textY = ((fontMetrics.bottom - fontMetrics.top) / 2.0F - fontMetrics.bottom + (float) bounds.centerY());
            canvas.save();
            canvas.translate(0.0F, 0.0F);
            // Scaling about the center grows or shrinks the text in place rather than toward the
            // corner.
            canvas.scale(this.scale, this.scale, clipBounds.centerX(), clipBounds.centerY());
            canvas.drawText(this.text, textX, textY, this.textPaint);
            canvas.restore();
        }

    }
}
