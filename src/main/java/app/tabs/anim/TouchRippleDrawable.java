/*
 * A press draws a circle at a clamped touch point that grows from startRadius to maxRadius, while
 * a full-canvas background fades in to bgColor's alpha. Release, cancel, or a drag far outside the
 * bounds starts an exit set that widens the circle, fades both layers to zero, then hides them.
 * Animators are built lazily once and reused, and the shared update listeners write radius and
 * alpha into fields that draw reads.
 */
package app.tabs.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class TouchRippleDrawable extends Drawable {

    public Paint circlePaint;
    public Paint backgroundPaint;
    public boolean drawCircle;
    public boolean drawBackground;

    /**
     * Current background alpha, written by the background animators and reset to 0 by
     * ResetAlphaListener on cancel.
     */
    public int innerAlpha;

    public float centerX;
    public float centerY;
    public float radius;
    public int circleAlpha;

    public float startRadius = 10.f;
    public int maxRadius = (int) 20.f;

    public ValueAnimator radiusAnimator;
    public ValueAnimator rippleAlphaAnimator;
    public ValueAnimator fadeAnimator;
    public ValueAnimator alphaAnimator;
    public ValueAnimator pulseAnimator;

    public AnimatorSet exitAnimatorSet;

    public Path clipPath;

    public int width;
    public int height;

    public int color = Color.GRAY;
    public int bgColor = Color.LTGRAY;

    public boolean enabled = true;
    /**
     * Cleared when a drag leaves the bounds by more than 30 px; while it is clear, every event
     * except ACTION_DOWN is ignored.
     */
    public boolean active = true;
    public boolean spreadEnabled = true;

    /**
     * Pulse duration is (maxRadius - startRadius) / speed * 10 ms, so the defaults give 10 / 5 *
     * 10 = 20 ms.
     */
    public int speed = 5;
    /**
     * Fraction of the half-length around the middle where the ripple centre may sit; a value of 1
     * turns clamping off.
     */
    public float spreadRatio = 0.7f;

    /**
     * Shared by the pulse and exit radius animators; it casts to float, so both must animate float
     * values.
     */
    public final ValueAnimator.AnimatorUpdateListener radiusUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            TouchRippleDrawable.this.setRadius(value);
        }
    };

    public final ValueAnimator.AnimatorUpdateListener alphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            TouchRippleDrawable.this.setCircleAlpha(value);
        }
    };

    /**
     * Shared by the background fade-in and fade-out animators, keeping the field and the paint in
     * step.
     */
    public final ValueAnimator.AnimatorUpdateListener backgroundAlphaUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int) animation.getAnimatedValue();
            innerAlpha = value;
            backgroundPaint.setAlpha(value);
        }
    };

    public TouchRippleDrawable() {
        circleAlpha = 255;
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        drawCircle = true;
        drawBackground = false;
    }

    /**
     * Returns the ripple centre along one axis of length limit. For example, width 200 with
     * spreadRatio 0.7 gives a band of 30..170. A touch at 10 snaps to 30 if oldPosition is 0 or
     * less, and otherwise moves 2 px left of oldPosition; touches above 170 mirror this.
     */
    public float clampPosition(float oldPosition, float newPosition, int limit) {
        // More than 30 px outside 0..limit, the ripple exits and tracking stops until the next
        // ACTION_DOWN, but clamping still runs below.
        if (spreadEnabled && (newPosition < -30 || newPosition > (limit + 30))) {
            startExitAnimation();
            active = false;
        }
        if (spreadRatio == 1f) {
            return newPosition;
        }
        // limit / 2 is integer division, so 101 gives 50.
        float limitHalf = limit / 2;
        float interval = limitHalf * spreadRatio;
        float clampLower = limitHalf - interval;
        float clampUpper = limitHalf + interval;
        if (newPosition < clampLower) {
            if (oldPosition <= 0) {
                newPosition = clampLower;
            } else {
                newPosition = oldPosition - 2;
            }
        } else if (newPosition > clampUpper) {
            if (oldPosition <= 0) {
                newPosition = clampUpper;
            } else {
                newPosition = oldPosition + 2;
            }
        }
        return newPosition;
    }

    public void onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && !active) {
            return;
        }
        active = true;
        float eventX = event.getX();
        float eventY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Clears the previous ripple first; the flags are turned back on right after
                // because cancelAnimations hides both layers.
                cancelAnimations();

                drawCircle = true;
                drawBackground = true;

                // centerX and centerY are 0 after an exit ends, so a press that follows takes the
                // snap branch of clampPosition.
                centerX = clampPosition(centerX, eventX, width);
                centerY = clampPosition(centerY, eventY, height);

                // setColor runs second and sets all four channels, so the paint ends with color's
                // alpha.
                circlePaint.setAlpha(circleAlpha);
                circlePaint.setColor(color);

                if (pulseAnimator == null) {
                    pulseAnimator = new ValueAnimator();
                    pulseAnimator.setInterpolator(new LinearInterpolator());
                    pulseAnimator.addUpdateListener(radiusUpdateListener);
                }
                pulseAnimator.setFloatValues(startRadius, maxRadius);
                pulseAnimator.setDuration((long) (((maxRadius - startRadius) / speed) * 10.f));
                pulseAnimator.start();

                if (rippleAlphaAnimator != null) {
                    rippleAlphaAnimator.cancel();
                }
                if (rippleAlphaAnimator == null) {
                    // The fade-in target is bgColor's alpha read when this animator is first
                    // built; later bgColor changes don't alter it.
                    rippleAlphaAnimator = ValueAnimator.ofInt(0, Color.alpha(bgColor));
                    rippleAlphaAnimator.setInterpolator(new AccelerateInterpolator());
                    rippleAlphaAnimator.setDuration(500L);
                    rippleAlphaAnimator.addUpdateListener(backgroundAlphaUpdateListener);
                    rippleAlphaAnimator.addListener(new ResetAlphaListener(this));
                }
                rippleAlphaAnimator.start();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                centerX = clampPosition(centerX, eventX, width);
                centerY = clampPosition(centerY, eventY, height);
                super.invalidateSelf();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                startExitAnimation();
                break;
            }
        }

    }

    public void setRadius(float value) {
        if (value < 0.f) {
            value = 0.f;
        }
        radius = value;
        super.invalidateSelf();
    }

    public void setCircleAlpha(int value) {
        circleAlpha = value;
        circlePaint.setAlpha(value);
        super.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!enabled) {
            return;
        }
        canvas.save();
        if (clipPath != null && !clipPath.isEmpty()) {

        }
        // setColor also takes alpha from bgColor, so setAlpha must follow it to apply the animated
        // innerAlpha.
        if (drawBackground) {
            backgroundPaint.setColor(bgColor);
            backgroundPaint.setAlpha(innerAlpha);
            canvas.drawPaint(backgroundPaint);
        }
        if (drawCircle) {
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
        }
        canvas.restore();
    }

    public void startExitAnimation() {
        // Read before cancelAnimations, because cancelling a running fade-in fires
        // ResetAlphaListener, which zeroes innerAlpha.
        int startAlpha = innerAlpha;
        cancelAnimations();
        drawCircle = true;
        drawBackground = true;
        if (radiusAnimator == null) {
            radiusAnimator = new ValueAnimator();
            radiusAnimator.addUpdateListener(radiusUpdateListener);
        }
        // The circle widens by 700 px from its current radius over the set's 300 ms.
        radiusAnimator.setFloatValues(radius, radius + 200 * 3.5f);
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofInt(255, 0);
            fadeAnimator.addUpdateListener(alphaUpdateListener);
        }
        if (alphaAnimator == null) {
            alphaAnimator = new ValueAnimator();
            alphaAnimator.addUpdateListener(backgroundAlphaUpdateListener);
        }
        // The background fades from wherever it stood, while the circle always fades from 255.
        alphaAnimator.setIntValues(startAlpha, 0);
        if (exitAnimatorSet == null) {
            exitAnimatorSet = new AnimatorSet();
            exitAnimatorSet.setInterpolator(new LinearInterpolator());
            exitAnimatorSet.setDuration(300L);
            exitAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hides both layers and restores defaults, so the next press begins from
                    // radius 0 and centre 0,0.
                    drawCircle = false;
                    drawBackground = false;
                    radius = 0;
                    circleAlpha = 255;
                    centerX = 0;
                    centerY = 0;
                }
            });
            // The set is built once around these three animators; later calls only reset their
            // values before starting it.
            exitAnimatorSet.playTogether(radiusAnimator, fadeAnimator, alphaAnimator);
        }
        exitAnimatorSet.start();
    }

    /**
     * Stops the pulse, exit and fade-in animators and hides both layers; draw shows nothing until
     * the flags are set again.
     */
    public void cancelAnimations() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (exitAnimatorSet != null) {
            exitAnimatorSet.cancel();
        }
        if (rippleAlphaAnimator != null) {
            rippleAlphaAnimator.cancel();
        }
        drawCircle = false;
        drawBackground = false;
    }

    @Override
    public int getAlpha() {
        // Alpha is that of the circle colour; setAlpha changes only that colour and the circle
        // paint, not the background.
        return Color.alpha(color);
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // Keeps the RGB of color, so alpha 128 on gray gives half-transparent gray.
        color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        circlePaint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
