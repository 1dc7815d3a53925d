/*
 * Draws a ring. A wide rectangle filled with paint is clipped to a circle as wide as the smaller
 * side of the bounds. A smaller concentric circle is then painted transparent in SRC mode, which
 * replaces the inner pixels and leaves only the ring. setBounds sizes the clip circle, the
 * rectangle and a horizontal gradient over the color table. setProgress switches between the plain
 * paint color and that gradient, and grows the hole slightly. translateX and scaleFactor are
 * public fields that outside code sets.
 */
package app.editor.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.mm.recorduisdk.R;

public class ShaderCircleDrawable extends Drawable {
    public static final int[] GRADIENT_COLORS = new int[]{-16640, -1953700, -16732417, -6414849, -16640, -1953700};
    public Paint clearPaint;
    public int diameter;
    public int centerX;
    public int centerY;
    public Paint paint;
    /**
     * Ring thickness in pixels, 20 unless scd_ring_width is set in the style or the direct
     * attributes.
     */
    public int ringWidth = 20;
    public float scale = 1.0F;
    /**
     * Multiplies the ring width when the hole radius is computed.
     */
    public float scaleFactor = 1.0F;
    /**
     * Set equal to ringWidth everywhere in this class.
     */
    public int scaledRingWidth;
    public Path path;
    public Rect rect;
    public Shader shader;
    public int shaderWidth;
    /**
     * Horizontal shift of the filled rectangle under the fixed circular clip, so changing it shows
     * a different stretch of the gradient.
     */
    public float translateX;

    public ShaderCircleDrawable(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        scaledRingWidth = ringWidth;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(0);
        // With SRC, color 0 overwrites pixels with transparency instead of blending over them, and
        // that is what cuts the hole.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        rect = new Rect();
        path = new Path();
        if (context != null && attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray a = null;
            TypedArray a2 = theme.obtainStyledAttributes(attrs, R.styleable.ShaderCircleDrawable, defStyleAttr, defStyleRes);
            int resId = a2.getResourceId(R.styleable.ShaderCircleDrawable_scd_style, -1);
            if (resId != -1) {
                a = theme.obtainStyledAttributes(resId, R.styleable.ShaderCircleDrawable);
            }
            if (a != null) {
                ringWidth = a.getDimensionPixelOffset(R.styleable.ShaderCircleDrawable_scd_ring_width, ringWidth);
                a.recycle();
            }
            // Read after the style, so a direct attribute wins over the style's value.
            ringWidth = a2.getDimensionPixelOffset(R.styleable.ShaderCircleDrawable_scd_ring_width, ringWidth);
            a2.recycle();
            scaledRingWidth = ringWidth;
        }
    }

    public void setProgress(float p) {
        // Below 0.6 the paint draws its plain color at full alpha. From 0.6 on it uses the shader
        // from setBounds with alpha 255*p, so p 0.8 gives alpha 204.
        if (p < 0.6F) {
            paint.setAlpha(255);
            paint.setShader(null);
        } else {
            paint.setAlpha((int) (255.0F * p));
            paint.setShader(shader);
        }
        // Hole scale runs from 0.96 at p 0 to 1.0 at p 1.
        scale = p * 0.04F + 0.96F;
        scaledRingWidth = ringWidth;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clipping first keeps both the rectangle and the hole inside the circle.
        canvas.clipPath(path);
        canvas.save();
        canvas.translate(translateX, 0.0F);
        canvas.drawRect(rect, paint);
        canvas.restore();
        int offset = diameter >> 1;
        // Example: diameter 200, ring 20 and both scales 1 give a hole radius of 80 and a 20-pixel
        // ring. A scale of 0.96 gives 76.8 and a 23.2-pixel ring.
        float radius = ((float) offset - ((float) scaledRingWidth * scaleFactor)) * scale;
        canvas.drawCircle((float) centerX, (float) centerY, radius, clearPaint);
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int a) {
        paint.setAlpha(a);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        Rect bounds = getBounds();
        centerX = bounds.centerX();
        centerY = bounds.centerY();
        diameter = Math.min(bounds.width(), bounds.height());
        // The rectangle is (colors - 1) diameters wide, so 6 colors and diameter 100 give 500
        // pixels, the same width as the gradient.
        rect.set(left, top, (GRADIENT_COLORS.length - 1) * diameter + left, top + diameter);
        path.reset();
        path.addCircle((float) centerX, (float) centerY, (float) (diameter >> 1), Path.Direction.CW);
        // A new gradient is made on every bounds change. It reaches the paint only through
        // setProgress.
        shader = new LinearGradient(0.0F, 0.0F, (float) ((GRADIENT_COLORS.length - 1) * diameter), 0.0F, GRADIENT_COLORS, null, Shader.TileMode.CLAMP);
        shaderWidth = (GRADIENT_COLORS.length - 2) * diameter;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
