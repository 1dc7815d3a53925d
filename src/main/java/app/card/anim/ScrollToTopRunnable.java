/*
 * Starts a smooth scroll of the controller's RecyclerView to position 0 and then calls
 * onScrolledToTop. That call follows right after the scroll begins, not when it ends, and happens
 * even without a RecyclerView.
 */
package app.card.anim;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTopRunnable implements Runnable {
    public final CardScaleController owner;

    @Override
    public final void run() {
        CardScaleController cardScaleController = this.owner;
        Intrinsics.checkNotNullParameter(cardScaleController, "this$0");
        RecyclerView recyclerView = cardScaleController.recyclerView;
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
        cardScaleController.onScrolledToTop();
    }

    public ScrollToTopRunnable(CardScaleController owner) {
        this.owner = owner;
    }
}
