/*
 * Per-frame animation for a progress ring: each frame moves the ring state's trims and rotation
 * away from the values saved in its Prev fields. When owner.finishing is set, a closing pass runs
 * instead of the normal loop. Normal frames also set the owner's overall rotation and invalidate
 * it for a redraw.
 */
package app.tabs.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.util.MiscUtils;

public class RingRotationAnimation extends Animation {

    public final MusicEditContract owner;

    public final MusicEditContract.RingState state;

    public RingRotationAnimation(MusicEditContract owner, MusicEditContract.RingState ring) {
        this.owner = owner;
        this.state = ring;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (owner.finishing) {
            // Finishing pass: close the arc and advance the rotation to the next step.
            owner.updateRing(interpolatedTime, state);

            // Next rotation step: for example, rotationPrev 0.5 gives floor(0.625) + 1 = 1.
            final float targetRotation = (float) (Math.floor(state.rotationPrev / 0.8f)
                    + 1);

            final float minProgressArc = (float) Math.toRadians(
                    state.arcLength / (state.radius * Math.PI * 2));

            // The start trim moves toward the end trim minus the minimum arc, so at time 1 the gap
            // equals minProgressArc while the end trim stays put.
            state.startTrim = state.startTrimPrev + (state.endTrimPrev - minProgressArc
                    - state.startTrimPrev)
                    * interpolatedTime;
            state.notifyChange();
            state.endTrim = state.endTrimPrev;
            state.notifyChange();
            state.rotation = MiscUtils.lerpFloat(targetRotation, state.rotationPrev, interpolatedTime, state.rotationPrev);
            state.notifyChange();
        } else {
            // This is the arc length as a fraction of the circumference, passed through
            // Math.toRadians.
            final float minProgressArc = (float) Math.toRadians(
                    state.arcLength / (state.radius * Math.PI * 2));
            // First, we move the start trim. This is the head of the circle.
            float startingEndTrim = state.endTrimPrev;
            float startingTrim = state.startTrimPrev;
            float startingRotation = state.rotationPrev;
            owner.updateRing(interpolatedTime, state);
            if (interpolatedTime <= .5) {
                // Move the start trim only until 50% of the rotation
                float relativeProgress = interpolatedTime / .5f;
                // relativeProgress rescales this half to 0..1, so time 0.25 gives 0.5; the start
                // trim advances by up to 0.8 minus the minimum arc.
                float interpolation = MusicEditContract.interpolator.getInterpolation(relativeProgress);
                float diff = 0.8f - minProgressArc;
                state.startTrim = startingTrim
                        + diff * interpolation;
                state.notifyChange();
            }

            if (interpolatedTime > .5) {
                // Move the end trim after 50% of the rotation
                float modifiedInterpolatedTime = interpolatedTime - .5f;
                // Time 0.75 gives 0.5 here, and the end trim advances by the same diff as the
                // start trim.
                float relativeProgress = modifiedInterpolatedTime / .5f;
                float interpolation = MusicEditContract.interpolator.getInterpolation(relativeProgress);
                float diff = 0.8f - minProgressArc;
                state.endTrim = startingEndTrim + diff * interpolation;
                state.notifyChange();
            }

            // Then continue to rotate at the normal rotation speed.
            float rotationInterpolation = .25f * interpolatedTime;
            state.rotation = startingRotation + rotationInterpolation;
            state.notifyChange();
            // Each loop adds 216 degrees to where rotationCount left off: count 2 at time 0.5
            // gives 432 + 108 = 540. Five steps make 1080 degrees, three full turns, so wrapping
            // the count after five keeps the angle continuous.
            owner.rotation = owner.rotationCount / 5f * 1080f + interpolatedTime * 216f;
            owner.invalidateSelf();
        }
    }
}
