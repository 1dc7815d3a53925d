package app.tabs.anim;

import android.view.animation.Animation;

/**
 * The listener for an individual animation loop.
 */
public class RingAnimationListener implements Animation.AnimationListener {

    public final MusicEditContract owner;
    public final MusicEditContract.RingState state;

    public RingAnimationListener(MusicEditContract owner, MusicEditContract.RingState ring) {
        this.owner = owner;
        this.state = ring;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Each start restarts the five-step rotation cycle at 0.
        owner.rotationCount = 0;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Store the current trims and rotation as the next loop's start values,
        // switch to the next color and snap the start trim to the end trim.
        state.startTrimPrev = state.startTrim;
        state.endTrimPrev = state.endTrim;
        state.rotationPrev = state.rotation;
        // The color index wraps to 0 after the last color.
        state.setColorIndex((state.colorIndex + 1) % state.colors.length);

        state.startTrim = state.endTrim;
        state.notifyChange();

        // After a finishing pass, the duration returns to 1332 ms and the next loop is a normal
        // pass. Otherwise the step count wraps after 4 back to 0.
        if (owner.finishing) {
            // Leave the finishing pass and hide the arrow.
            owner.finishing = false;
            animation.setDuration(1332);
            state.setShowArrow(false);
        } else {
            // Advance the rotation step, wrapping after five.
            owner.rotationCount = (owner.rotationCount + 1) % 5f;
        }
    }
}
