package e.t.g.l.rangebar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * One selected range of the video range bar, from startTime to endTime (ms); drawn as a filled
 * block over its bounds, which the bar sets from the range's share of the video.
 */
public class RangeHandle extends Drawable {
    public long startTime;
    public long endTime;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeHandle(long startTime, long endTime, int color) {
        this.startTime = startTime;
        this.endTime = endTime;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public long getDuration() {
        return endTime - startTime;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
