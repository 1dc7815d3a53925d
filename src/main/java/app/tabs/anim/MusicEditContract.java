package app.tabs.anim;

import android.animation.ArgbEvaluator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * The spinner ring that RingRotationAnimation turns: an arc from startTrim to endTrim (fractions of
 * the circle) that grows, shrinks and rotates, changing colour at the end of each loop.
 */
public class MusicEditContract extends Drawable {
    /** Fast out, slow in: moves the arc's head and tail. */
    public static final Interpolator interpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    /** True during a finishing pass, which closes the arc before the next colour. */
    public boolean finishing;
    /** The loop step, 0 to 4. */
    public float rotationCount;
    /** The whole drawable's rotation in degrees. */
    public float rotation;
    public final RingState ring;

    public MusicEditContract(int[] colors, float strokeWidth, float radius) {
        ring = new RingState(this, colors, strokeWidth, radius);
    }

    /** In the last quarter of a loop the colour blends into the next one. */
    public void updateRing(float interpolatedTime, RingState state) {
        if (interpolatedTime > 0.75f) {
            float fraction = (interpolatedTime - 0.75f) / 0.25f;
            int next = state.colors[(state.colorIndex + 1) % state.colors.length];
            state.currentColor = (Integer) new ArgbEvaluator().evaluate(fraction, state.colors[state.colorIndex], next);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        int save = canvas.save();
        canvas.rotate(rotation, cx, cy);
        RectF arc = new RectF(cx - ring.radius, cy - ring.radius, cx + ring.radius, cy + ring.radius);
        ring.paint.setColor(ring.currentColor);
        float start = (ring.startTrim + ring.rotation) * 360f;
        float sweep = (ring.endTrim - ring.startTrim) * 360f;
        canvas.drawArc(arc, start, sweep, false, ring.paint);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        ring.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** The ring's trims, rotation and colours; a change redraws the owner. */
    public static class RingState {
        public final MusicEditContract owner;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final int[] colors;
        /** The stroke width. */
        public final float arcLength;
        /** The radius of the stroke's centre line. */
        public final float radius;
        public int colorIndex;
        public int currentColor;
        public float startTrim;
        public float endTrim;
        public float rotation;
        public float startTrimPrev;
        public float endTrimPrev;
        public float rotationPrev;
        public boolean showArrow;

        public RingState(MusicEditContract owner, int[] colors, float arcLength, float radius) {
            this.owner = owner;
            this.colors = colors;
            this.arcLength = arcLength;
            this.radius = radius;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(arcLength);
            setColorIndex(0);
        }

        public void setColorIndex(int index) {
            colorIndex = index;
            currentColor = colors[index];
        }

        public void setShowArrow(boolean show) {
            if (showArrow != show) {
                showArrow = show;
                notifyChange();
            }
        }

        public void notifyChange() {
            owner.invalidateSelf();
        }
    }
}
