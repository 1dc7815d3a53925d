/*
 * Refreshes the fragment's data and then plays an entry animation for the visible feed cards.
 * Using the fragment's CardAnimState, it shows the overlay frame. It then creates a CardAnimator
 * for each visible position whose holder is a BaseFeedHolder and adds that card's view to the
 * overlay. All cards animate in from below, with a 100 ms stagger. A FadeInRunnable is posted one
 * second later on MainThreadHandler, keyed by the state's hash code. Where the range check or card
 * collection finds nothing to animate, a HideOverlayAction built from the fragment is invoked
 * instead.
 */
package app.feed.card;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.feed.view.YoFeedListFragment;
import com.mm.recorduisdk.widget.recyclerview.layoutmanager.StaggeredLayoutManagerWithSmoothScroller;

import app.executor.MainThreadHandler;
import app.display.DisplayUtils;
import app.feed.adapter.BaseFeedHolder;
import app.card.anim.CardAnimState;
import app.card.anim.CardResizer;
import app.card.anim.FadeInRunnable;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * @desc : 动画
 */
public final class FeedAnimationRunnable implements Runnable {

    public final YoFeedListFragment fragment;

    public FeedAnimationRunnable(YoFeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        YoFeedListFragment fragment = this.fragment;
        int ignored = YoFeedListFragment.ZERO;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The data refresh is requested before the visible range is read below.
        fragment.refreshData();
        // With a null loadingHelper, the whole animation is skipped, and the overlay is neither
        // shown nor hidden here.
        CardAnimState cardAnimState = fragment.loadingHelper;
        if (cardAnimState != null) {
            HideOverlayAction hideOverlayAction = new HideOverlayAction(fragment);
            Intrinsics.checkNotNullParameter(hideOverlayAction, "hideBlock");
            RecyclerView recyclerView = cardAnimState.recyclerView;
            StaggeredLayoutManagerWithSmoothScroller layoutManager = null;
            // The recycler's layout manager must be a StaggeredLayoutManagerWithSmoothScroller,
            // because getVisibleItemRange is called on that type. With any other manager, or no
            // recycler view, nothing further happens, not even the hide action.
            RecyclerView.LayoutManager attachedLayoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
            if (attachedLayoutManager instanceof StaggeredLayoutManagerWithSmoothScroller) {
                layoutManager = (StaggeredLayoutManagerWithSmoothScroller) attachedLayoutManager;
            }
            if (layoutManager != null) {
                FrameLayout overlayView = cardAnimState.animView;
                if (overlayView != null) {
                    // The overlay is shown before the range is checked. Every path below that ends
                    // up animating nothing invokes hideOverlayAction.
                    overlayView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(overlayView, View.VISIBLE);
                }
                // The range is read as first and last adapter positions from entries 0 and 1. An
                // empty array falls to the final else and hides the overlay.
                int[] visibleRange = layoutManager.getVisibleItemRange();
                Intrinsics.checkNotNullExpressionValue(visibleRange, "it.visibleItemRange");
                if (!(visibleRange.length == 0)) {
                    // Nothing is animated if last is not above first, or if last is not below the
                    // item count. For example, first 3 and last 3 hides the overlay, and so does
                    // last 10 with 10 items.
                    if (visibleRange[1] <= visibleRange[0] || visibleRange[1] >= layoutManager.getItemCount()) {
                        hideOverlayAction.invoke();
                    } else {
                        ArrayList<CardAnimator> arrayList = new ArrayList<CardAnimator>();
                        int position = visibleRange[0];
                        int lastPosition = visibleRange[1];
                        // Visits every position from first to last inclusive; the break before the
                        // increment stops exactly at lastPosition, so 2..5 visits 2, 3, 4 and 5.
                        if (position <= lastPosition) {
                            while (true) {
                                RecyclerView recyclerView2 = cardAnimState.recyclerView;
                                RecyclerView.ViewHolder findViewHolderForAdapterPosition = recyclerView2 == null ? null : recyclerView2.findViewHolderForAdapterPosition(position);
                                BaseFeedHolder baseFeedHolder = findViewHolderForAdapterPosition instanceof BaseFeedHolder ?
                                        (BaseFeedHolder) findViewHolderForAdapterPosition : null;
                                CardAnimator cardAnimator = null;
                                // A position is skipped without a card if it has no BaseFeedHolder
                                // (not laid out, or another holder type) or if the state has no
                                // context.
                                if (!(baseFeedHolder == null || cardAnimState.context == null)) {
                                    View view = baseFeedHolder.getRootView();
                                    RecyclerView recyclerView3 = cardAnimState.recyclerView;
                                    if (recyclerView3 != null) {
                                        // ObjectRef lets the CardResizer posted below share the
                                        // same CardAnimator reference that this loop adds to the
                                        // list.
                                        ObjectRef objectRef = new ObjectRef();
                                        Context context = recyclerView3.getContext();
                                        Intrinsics.checkNotNullExpressionValue(context, "it.context");
                                        objectRef.element = new CardAnimator(context);
                                        // viewWidth and viewHeight receive the card's window
                                        // offset from the overlay's origin, not its size. A card
                                        // at (300, 800) over an overlay at (0, 200) gives 300 and
                                        // 600. Without an animView the overlay location stays (0,
                                        // 0), so plain window coordinates are stored.
                                        int[] view_location = new int[2];
                                        view.getLocationInWindow(view_location);
                                        int[] overlay_location = new int[2];
                                        FrameLayout frameLayout = cardAnimState.animView;
                                        if (frameLayout != null) {
                                            frameLayout.getLocationInWindow(overlay_location);
                                        }
                                        ((CardAnimator) objectRef.element).viewWidth = view_location[0] - overlay_location[0];
                                        ((CardAnimator) objectRef.element).viewHeight = view_location[1] - overlay_location[1];
                                        view.getMeasuredWidth();
                                        view.getMeasuredHeight();
                                        // the card starts below the screen
                                        ((CardAnimator) objectRef.element).cardView.setTranslationY(DisplayUtils.getScreenHeight());
                                        ((CardAnimator) objectRef.element).rotation = view.getRotation();
                                        ((CardAnimator) objectRef.element).cardView.post(new CardResizer(objectRef, view, cardAnimState, baseFeedHolder));
                                        // The card view starts one screen height down with the
                                        // source view's rotation. The CardResizer posted to the
                                        // card view runs on a later main-thread pass, not during
                                        // this loop.
                                        cardAnimator = (CardAnimator) objectRef.element;
                                    }
                                    // Cards are kept and added to the overlay in position order,
                                    // and that order sets each card's stagger delay.
                                    if (cardAnimator != null) {
                                        arrayList.add(cardAnimator);
                                        FrameLayout frameLayout = cardAnimState.animView;
                                        if (frameLayout != null) {
                                            frameLayout.addView(cardAnimator.cardView);
                                        }
                                    }
                                }
                                if (position == lastPosition) {
                                    break;
                                }
                                position++;
                            }
                        }
                        // size counts only positions that produced a card; zero means every
                        // visible slot was skipped, and the overlay is hidden.
                        int size = arrayList.size();
                        if (size > 0) {
                            // The delay grows before use, so the first card starts at 100 ms and
                            // the second at 200 ms. With 200 ms animations, n cards finish at
                            // n*100+200 ms; 4 cards end at 600 ms.
                            long delay = 0L;
                            for (CardAnimator card : arrayList) {
                                // each card starts 100 ms after the previous one
                                delay += 100L;
                                AnimatorSet animatorSet = new AnimatorSet();
                                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(card.cardView, "alpha", 0.0f, 1.0f);
                                int[] overlay_location = new int[2];
                                FrameLayout frameLayout = cardAnimState.animView;
                                if (frameLayout != null) {
                                    frameLayout.getLocationInWindow(overlay_location);
                                }
                                // Each animator's first value is its start. Translation runs from
                                // (screenWidth*2/5, screenHeight) to the stored offset, scale from
                                // 0.4 to 1, rotation from 90 degrees to the source rotation, and
                                // alpha from 0 to 1. On a 1080 by 1920 screen the start point is
                                // (432, 1920).
                                float end_translation_x = (DisplayUtils.getScreenWidth() * 2.0f) / 5.0f;
                                float end_translation_y = DisplayUtils.getScreenHeight() * 1.0f;
                                float end_scale_x = card.viewWidth * 1.0f;
                                float end_scale_y = card.viewHeight * 1.0f;
                                animatorSet.playTogether(
                                        ObjectAnimator.ofFloat(card.cardView, "translationX", end_translation_x, end_scale_x),
                                        ObjectAnimator.ofFloat(card.cardView, "translationY", end_translation_y, end_scale_y),
                                        ObjectAnimator.ofFloat(card.cardView, "scaleX", 0.4f, 1.0f),
                                        ObjectAnimator.ofFloat(card.cardView, "scaleY", 0.4f, 1.0f),
                                        ObjectAnimator.ofFloat(card.cardView, "rotation", 90.0f, card.rotation),
                                        ofFloat);
                                animatorSet.setDuration(200L);
                                animatorSet.setStartDelay(delay);
                                animatorSet.start();
                            }
                            CardAnimState fadeInState = cardAnimState;
                            int hashCode = cardAnimState.hashCode();
                            long delayMillis = 1000L;
                            // The fade-in is posted after a fixed 1000 ms whatever the card count.
                            // With 9 cards, the last one ends at 1100 ms, after that post is due
                            // to run.
                            MainThreadHandler.postDelayed(hashCode, new FadeInRunnable(fadeInState), delayMillis);
                        } else {
                            hideOverlayAction.invoke();
                        }
                    }
                } else {
                    hideOverlayAction.invoke();
                }
            }
        }
    }
}
