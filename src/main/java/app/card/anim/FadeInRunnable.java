/*
 * Fades the owner's animView from fully opaque to transparent over 300 ms, with a
 * CardAnimationListener bound to the same CardAnimState receiving the animation events; when
 * animView is null nothing starts and that listener is never called.
 */
package app.card.anim;

import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class FadeInRunnable implements Runnable {
    public final CardAnimState owner;

    @Override
    public final void run() {
        CardAnimState cardAnimState = this.owner;
        Intrinsics.checkNotNullParameter(cardAnimState, "this$0");
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new CardAnimationListener(cardAnimState));
        FrameLayout frameLayout = cardAnimState.animView;
        if (frameLayout != null) {
            frameLayout.startAnimation(alphaAnimation);
        }
    }

    public FadeInRunnable(CardAnimState owner) {
        this.owner = owner;
    }
}
