/*
 * Draws an endless spinning arc whose two ends chase each other, driven by a ValueAnimator that
 * repeats forever. On each animation frame the listener computes trimStart, trimEnd and rotation
 * from the animated fraction and invalidates the drawable. draw then reads those fields to turn
 * the canvas and size the arc inside arcBounds. Both setBounds overloads refit arcBounds before
 * delegating, so the arc follows size changes. The animator is created here but not started
 * anywhere in this class.
 */
package app.editor.sticker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import app.util.MiscUtils;

/**
 * Simple CircularProgressDrawable.
 */
public class SpinnerDrawable extends Drawable {

    /**
     * Maps cycle progress to the arc's trailing end: it stays at 0 for the first half, then eases
     * up to 1 over the second half.
     */
    public static final Interpolator TRIM_START_INTERPOLATOR;

    static {
        Path trimStartPath = new Path();
        trimStartPath.lineTo(0.5f, 0f);
        trimStartPath.cubicTo(0.7f, 0, 0.6f, 1f, 1f, 1f);
        TRIM_START_INTERPOLATOR = new PathInterpolator(trimStartPath);
    }

    /**
     * This is the mirror of the start curve: it eases from 0 to 1 in the first half and holds at 1
     * in the second, so the arc first grows, then shrinks.
     */
    public static final Interpolator TRIM_END_INTERPOLATOR;

    static {
        Path trimEndPath = new Path();
        trimEndPath.cubicTo(0.2f, 0f, 0.1f, 1f, 0.5f, 1f);
        trimEndPath.lineTo(1f, 1f);
        TRIM_END_INTERPOLATOR = new PathInterpolator(trimEndPath);
    }

    public ValueAnimator animator;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF arcBounds = new RectF();
    /**
     * Both trims are fractions of a full circle from 0 to 0.75. The update listener writes them
     * and draw reads them.
     */
    public float trimStart;
    public float trimEnd;
    public float rotation;
    public int colorIndex = 0;
    /**
     * The duration is in milliseconds and is applied once in the constructor, so changing this
     * field later has no effect on the animator.
     */
    public long duration = 2000;
    /**
     * Linear fraction of the current cycle, also passed to the start-angle calculation in draw.
     */
    public float animatedFraction;

    public SpinnerDrawable(int color, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

        animator = new ValueAnimator();
        // The value range is never read, because the listeners use only getAnimatedFraction, so
        // only the duration and repetition matter.
        animator.setFloatValues(0, 1f / 4f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = animation.getAnimatedFraction();
                float angle = animation.getAnimatedFraction();
                // Scaling both trims by 0.75 keeps the arc at 270 degrees or less. At fraction
                // 0.5, trimStart is 0 and trimEnd is 0.75, which is the widest arc.
                trimStart = TRIM_START_INTERPOLATOR.getInterpolation(angle) * 0.75f;

                trimEnd = TRIM_END_INTERPOLATOR.getInterpolation(angle) * 0.75f;

                // every repeat starts 144 degrees further on
                float offset = colorIndex * 144;

                // For example, colorIndex 2 and fraction 0.5 give 283.5 + 288 = 571.5, which the
                // modulo wraps to 211.5 degrees.
                rotation = animatedFraction * 567f + offset;
                rotation %= 360;

                invalidateSelf();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // colorIndex cycles from 0 to 4 and only feeds the rotation offset. Five steps of
                // 144 degrees make 720, a whole number of turns, so the pattern repeats every five
                // cycles.
                colorIndex = (colorIndex + 1) % 5;
            }
        });
    }

    /**
     * Fits a square arc area, inset by the stroke width, into the given size.
     */
    public final void updateBounds(int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // For example, 100 by 60 bounds with stroke 4 give side 60, offsetX 20, offsetY 0 and
        // arcBounds (24, 4, 76, 56).
        int side = Math.min(width, height);
        int offsetX = (width - side) / 2;
        int offsetY = (height - side) / 2;
        float strokeWidth = paint.getStrokeWidth();
        arcBounds.set(offsetX + strokeWidth,
                offsetY + strokeWidth,
                offsetX + side - strokeWidth,
                side + offsetY - strokeWidth);
    }

    @Override
    public void draw(Canvas canvas) {
        // Restoring to this save count keeps the rotation from affecting anything the canvas draws
        // later.
        int saveCount = canvas.save();
        canvas.rotate(rotation, arcBounds.centerX(), arcBounds.centerY());

        float startAngle = MiscUtils.scaleSumFloat(animatedFraction, trimStart, 360, -90);
        // The sweep is the trim gap in degrees: trimEnd 0.75 with trimStart 0 gives 270.
        float sweepAngle = (trimEnd - trimStart) * 360;
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
        canvas.restoreToCount(saveCount);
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
        // Reported as translucent because the arc covers only part of the bounds and setAlpha can
        // lower the paint alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        updateBounds(left, top, right, bottom);
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(Rect bounds) {
        updateBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
        super.setBounds(bounds);
    }
}
