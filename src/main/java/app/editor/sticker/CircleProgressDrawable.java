/*
 * Draws a stroked arc inside arcBounds, starting at startAngle and sweeping progress times 360
 * degrees. The constructor reads the theme style named by prod_style first and the direct
 * attributes second, so a direct value replaces the style's. setBounds rebuilds arcBounds from the
 * drawable bounds and insets it by half the stroke width.
 */
package app.editor.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mm.recorduisdk.R;

public class CircleProgressDrawable extends Drawable {
    public RectF arcBounds;
    public Paint paint;
    /**
     * Fraction of a full turn to sweep. For example, 0.5 draws a 180-degree arc. It is read only
     * in draw.
     */
    public float progress;
    public float startAngle = 0.0F;

    public CircleProgressDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        arcBounds = new RectF();
        if (context != null && attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray a = null;
            TypedArray a2 = theme.obtainStyledAttributes(attrs, R.styleable.ProgressDrawable, defStyleAttr, defStyleRes);
            int resId = a2.getResourceId(R.styleable.ProgressDrawable_prod_style, -1);
            if (resId != -1) {
                a = theme.obtainStyledAttributes(resId, R.styleable.ProgressDrawable);
            }
            // The style array goes first and the direct array second, and each call recycles the
            // array it is given.
            applyAttributes(a);
            applyAttributes(a2);
        }
    }

    public final void applyAttributes(TypedArray a) {
        if (a != null) {
            this.startAngle = a.getFloat(R.styleable.ProgressDrawable_prod_start_angle, this.startAngle);
            invalidateSelf();
            // The default is the current stroke width, so a missing attribute keeps the earlier
            // value.
            float strokeWidth = (float) a.getDimensionPixelOffset(R.styleable.ProgressDrawable_prod_progress_width, (int) this.paint.getStrokeWidth());
            this.paint.setStrokeWidth(strokeWidth);
            float inset = strokeWidth / 2.0F;
            this.arcBounds.inset(inset, inset);
            a.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawArc(this.arcBounds, startAngle, progress * 360.0F, false, this.paint);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 0,0,100,100 with a stroke of 10 give arcBounds 5,5,95,95. The stroke is
        // centered on the arc path, so this keeps its outer half inside the bounds.
        this.arcBounds.set(getBounds());
        float inset = this.paint.getStrokeWidth() / 2.0F;
        this.arcBounds.inset(inset, inset);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

}
