/*
 * Runnable that prepares the animated card before its animation: it gives the card view the same
 * width and height as the root view, paints it a random colour from the owning CardAnimState's
 * palette and rounds its corners by the kind of feed holder. The CardAnimator is read from a
 * Kotlin ObjectRef when run executes, not when the runnable is built, so the caller can still
 * replace it in between.
 */
package app.card.anim;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.mm.recorduisdk.widget.RoundBorderImageView;

import app.feed.adapter.BaseFeedHolder;
import app.feed.adapter.UserCardItem;
import app.feed.card.CardAnimator;

import app.display.DisplayUtils;

import java.util.Collection;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class CardResizer implements Runnable {
    public final ObjectRef animCard;
    public final View rootView;
    public final CardAnimState owner;
    public final BaseFeedHolder viewHolder;

    @Override
    public final void run() {
        ObjectRef objectRef = this.animCard;
        View view = this.rootView;
        CardAnimState cardAnimState = this.owner;
        BaseFeedHolder baseFeedHolder = this.viewHolder;
        Intrinsics.checkNotNullParameter(objectRef, "$animCard");
        Intrinsics.checkNotNullParameter(view, "$rootView");
        Intrinsics.checkNotNullParameter(cardAnimState, "this$0");
        Intrinsics.checkNotNullParameter(baseFeedHolder, "$viewHolder");
        // The card view's own LayoutParams object is edited and set back, which makes the view lay
        // out again with the root view's current size.
        ViewGroup.LayoutParams layoutParams = ((CardAnimator) objectRef.element).cardView.getLayoutParams();
        layoutParams.height = view.getLayoutParams().height;
        layoutParams.width = view.getLayoutParams().width;
        ((CardAnimator) objectRef.element).cardView.setLayoutParams(layoutParams);
        View cardView = ((CardAnimator) objectRef.element).cardView;
        Collection cardColors = cardAnimState.cardColors;
        kotlin.random.Random random = kotlin.random.Random.Default;
        Intrinsics.checkNotNullExpressionValue(cardColors, "<this>");
        Intrinsics.checkNotNullParameter(random, "random");
        // An empty palette throws NoSuchElementException here; with three colours, nextInt(3)
        // picks index 0, 1 or 2, and Color.parseColor throws IllegalArgumentException for a string
        // it cannot parse.
        if (cardColors.isEmpty()) {
            throw new NoSuchElementException("Collection is empty.");
        }
        // pick a random background colour from the palette
        cardView.setBackgroundColor(Color.parseColor((String) kotlin.collections.CollectionsKt.elementAt(cardColors, random.nextInt(cardColors.size()))));
        RoundBorderImageView roundView = null;
        // User card holders get a 90 dp corner radius and all other holders 25 dp, converted to
        // pixels; the radius is applied only when the card view is a RoundBorderImageView.
        if (baseFeedHolder instanceof UserCardItem.UserCardViewHolder) {
            View animCardView = ((CardAnimator) objectRef.element).cardView;
            if (animCardView instanceof RoundBorderImageView) {
                roundView = (RoundBorderImageView) animCardView;
            }
            if (roundView != null) {
                roundView.setCornerRadius(DisplayUtils.dip2px(90.0f));
            }
        } else {
            View animCardView = ((CardAnimator) objectRef.element).cardView;
            if (animCardView instanceof RoundBorderImageView) {
                roundView = (RoundBorderImageView) animCardView;
            }
            if (roundView != null) {
                roundView.setCornerRadius(DisplayUtils.dip2px(25.0f));
            }
        }
    }

    public CardResizer(ObjectRef animCard, View rootView, CardAnimState owner, BaseFeedHolder viewHolder) {
        this.animCard = animCard;
        this.rootView = rootView;
        this.owner = owner;
        this.viewHolder = viewHolder;
    }
}
