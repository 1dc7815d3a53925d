/*
 * Slides a content view between three stops: OPEN at offset 0, MIDDLE at middleHeight, and CLOSE
 * at totalHeight - bottomHeight - topHeight. The offset is either the content's translationY or,
 * with userPaddingScroll, the top padding. onInterceptTouchEvent decides whether a gesture belongs
 * to the panel and records where it started. onTouchEvent moves the panel with the finger and, on
 * release, picks a stop by fling or by nearest position. changeStatus animates to the chosen stop.
 * StatusAnimatorListener then clears isAnimating, redraws the mask and notifies ScrollListener.
 * The view starts invisible; restoreState places it and shows it.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import app.display.DisplayUtils;
import app.mln.ui.helper.EmptyAnimatorListener;
import app.mln.ui.helper.PaddingAnimatorListener;
import app.mln.ui.helper.ScrollLayoutRunnable;
import app.mln.ui.helper.ScrollUpdateListener;

import java.util.Set;

public class BaseScrollSwitchView extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;
    public View contentView;
    public Status currentStatus = Status.OPEN;
    /**
     * A totalHeight of 0 or less means the sizes are not known yet. In that case most methods fall
     * back to the current offset or skip their work.
     */
    public int totalHeight, topHeight, middleHeight, bottomHeight;
    public float middlePercent = DEFAULT_VALUE;
    public Set<View> noInterceptViews;
    public View scrollView;
    public ScrollListener viewListener;
    /**
     * This is created before contentView is assigned, so changeStatus sets the target to
     * contentView before every start.
     */
    public ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0f);
    public boolean userPaddingScroll;
    /**
     * Used instead of slideAnimator when userPaddingScroll is set.
     */
    public ValueAnimator paddingAnimator = ValueAnimator.ofInt(0);
    /**
     * Set by StatusAnimatorListener. While it is true, changeStatus and onTouchEvent do nothing.
     */
    public boolean isAnimating;
    // 初次布局时是否从收起位置动画到当前状态
    public boolean initPending = false;
    public float touchDownY;
    public boolean openStatusAllowClick = true, interceptMiddleScroll, externalControl;
    public long touchDownTime;
    public float touchStartY;
    /**
     * NONE leaves the background untouched in updateBackground.
     */
    public Status maskInitStatus = Status.NONE;
    /**
     * Kept until the animation ends, reported to the listener, then reset to NONE.
     */
    public TriggerSource lastTrigger = TriggerSource.NONE;
    public TimeInterpolator inInterpolator = new PathInterpolator(0.3f, 0.6f, 0, 1), outInterpolator = new PathInterpolator(0.42f, 0, 1, 1);
    public int defaultDuration = 600, closeDuration = 200;
    /**
     * -1 means unset; the fixed color is used only when all four are set.
     */
    public int bgAlpha = -1, bgRed = -1, bgGreen = -1, bgBlue = -1;

    public BaseScrollSwitchView(Context context, AttributeSet attrs, int defInt) {
        super(context, attrs, defInt);
        setVisibility(INVISIBLE);
        VdsAgent.onSetViewVisibility(this, INVISIBLE);
        // Using 2.5 times the system minimum means only quick flings jump a stop; slower releases
        // snap to the nearest one.
        minFlingVelocity = (int) (2.5f * ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity());
        velocityTracker = VelocityTracker.obtain();
        // Both animators get a StatusAnimatorListener, so isAnimating and the end callbacks work
        // in either offset mode.
        slideAnimator.addListener(new StatusAnimatorListener());
        slideAnimator.addUpdateListener(new ScrollUpdateListener(this));
        paddingAnimator.addUpdateListener(new PaddingAnimatorListener(this));
        paddingAnimator.addListener(new StatusAnimatorListener());
        post(new ScrollLayoutRunnable(this));
    }

    /**
     * Does nothing until totalHeight is positive, and then makes the view visible.
     */
    public static void restoreState(BaseScrollSwitchView toutaoScrollLayout) {
        int i = toutaoScrollLayout.totalHeight;
        if (i > 0) {
            // Keeps the wanted status and marks the current one NONE so changeStatus sees a
            // change. It starts the panel at totalHeight - topHeight and animates with the INIT
            // trigger. Example: total 1000, top 100 starts at 900.
            if (toutaoScrollLayout.initPending) {
                Status status = toutaoScrollLayout.currentStatus;
                toutaoScrollLayout.currentStatus = Status.NONE;
                toutaoScrollLayout.setCurrentY(i - toutaoScrollLayout.topHeight);
                toutaoScrollLayout.changeStatus(TriggerSource.INIT, status);
            } else {
                // Without a pending intro, the panel jumps straight to the current status's
                // offset.
                toutaoScrollLayout.setCurrentY(toutaoScrollLayout.getTargetY(toutaoScrollLayout.currentStatus));
                toutaoScrollLayout.updateBackground();
            }
            toutaoScrollLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(toutaoScrollLayout, View.VISIBLE);
        }
    }

    /**
     * Returns 0 when no content view is set and padding mode is off.
     */
    private float getCurrentY() {
        return userPaddingScroll ? (float) getPaddingTop() : contentView != null ? contentView.getTranslationY() : 0f;
    }

    /**
     * Gives the next stop downward: OPEN goes to MIDDLE when middleHeight > 0, otherwise to CLOSE;
     * MIDDLE goes to CLOSE. NONE means there is no further stop, and it is always NONE under
     * external control.
     */
    private Status getNextStatus() {
        if (externalControl) return Status.NONE;
        if (currentStatus == Status.OPEN)
            return middleHeight > 0 ? Status.MIDDLE : Status.CLOSE;
        else if (currentStatus == Status.MIDDLE)
            return Status.CLOSE;
        else
            return Status.NONE;
    }

    /**
     * Mirror of getNextStatus for upward moves, ending at OPEN.
     */
    private Status getPreStatus() {
        if (externalControl) return Status.NONE;
        if (currentStatus == Status.CLOSE)
            return middleHeight > 0 ? Status.MIDDLE : Status.OPEN;
        else if (currentStatus == Status.MIDDLE)
            return Status.OPEN;
        else
            return Status.NONE;
    }

    /**
     * Example: total 1000, bottom 150, top 100 gives 750. The -1 result makes onTouchEvent ignore
     * touches before the sizes are known.
     */
    private int getSlideRange() {
        if (totalHeight > 0) return totalHeight - bottomHeight - topHeight;
        else return -1;
    }

    private void setCurrentY(float y) {
        if (userPaddingScroll) {
            // In padding mode the float offset is truncated to whole pixels.
            setPadding(getPaddingLeft(), (int) y, getPaddingRight(), getPaddingBottom());
        } else if (contentView != null) {
            contentView.setTranslationY(y);
        }
    }

    public final void recordTouchDown(MotionEvent motionEvent) {
        touchDownY = motionEvent.getRawY();
        touchStartY = getCurrentY();
        if (openStatusAllowClick)
            touchDownTime = System.currentTimeMillis();
    }

    public final float getTargetY(Status status) {
        // For NONE or before the sizes are known, the current offset is returned, so changeStatus
        // then animates in place.
        if (totalHeight <= 0) return getCurrentY();
        if (status == Status.OPEN) return DEFAULT_VALUE;
        else if (status == Status.MIDDLE) return middleHeight;
        else if (status == Status.CLOSE) return totalHeight - bottomHeight - topHeight;
        else return getCurrentY();
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public void setBottomHeight(int i) {
        bottomHeight = i;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public TimeInterpolator getInIntercept() {
        return inInterpolator;
    }

    public int getMiddleHeight() {
        return middleHeight;
    }

    public TimeInterpolator getOutIntercept() {
        return outInterpolator;
    }

    public int getTopHeight() {
        return topHeight;
    }

    public void setTopHeight(int i) {
        topHeight = i;
    }

    public final boolean isTouchInArea(MotionEvent motionEvent) {
        // Uses the view-local y. In CLOSE only the visible strip at y >= totalHeight -
        // bottomHeight counts (900 for total 1000, bottom 100). When taps are not allowed, MIDDLE
        // and OPEN also exclude the empty area above the panel.
        return (openStatusAllowClick || currentStatus != Status.MIDDLE || motionEvent.getY() >= (float) (topHeight + middleHeight)) && (currentStatus != Status.CLOSE || motionEvent.getY() >= (float) (totalHeight - bottomHeight)) && (openStatusAllowClick || currentStatus != Status.OPEN || motionEvent.getY() >= (float) topHeight);
    }

    public final boolean isTouchOnView(View view, MotionEvent motionEvent) {
        if (view == null) return false;
        // 检查view是否可见
        if (view.getVisibility() == GONE) return false;
        float rawY = motionEvent.getRawY();
        int[] iArr = new int[2];
        // Compares raw screen y with the view's on-screen top and bottom, edges included, and
        // ignores x. An INVISIBLE view still matches; only GONE is skipped.
        view.getLocationOnScreen(iArr);
        float height = (float) iArr[1];
        // 判断触摸的y坐标是否在view的top和bottom之间
        return !((rawY < height) | (rawY > height + view.getHeight()));
    }

    public final void changeStatus(TriggerSource source, Status newStatus) {
        // Requests made during an animation are dropped, not queued.
        if (isAnimating) return;
        lastTrigger = source;
        float target = getTargetY(newStatus);
        // Computed before currentStatus changes, so the short close timing is used only when
        // actually moving into CLOSE.
        boolean isClose = currentStatus != newStatus && newStatus == Status.CLOSE;
        // Updated before the animation runs, so getCurrentStatus already reports the target while
        // moving.
        currentStatus = newStatus;
        if (userPaddingScroll) {
            paddingAnimator.setIntValues((int) getCurrentY(), (int) target);
            configureAnimator(paddingAnimator, isClose);
            paddingAnimator.start();
        } else {
            slideAnimator.setTarget(contentView);
            // With a single value, ObjectAnimator reads the start from the content's current
            // translationY. The padding animator gets its start explicitly.
            slideAnimator.setFloatValues(target);
            configureAnimator(slideAnimator, isClose);
            slideAnimator.start();
        }
    }

    public final void configureAnimator(ValueAnimator animator, boolean isClose) {
        // With the defaults, closing takes 200 ms with the ease-in curve, and other moves take 600
        // ms with the ease-out curve.
        if (isClose) {
            animator.setDuration(closeDuration);
            animator.setInterpolator(outInterpolator);
        } else {
            animator.setDuration(defaultDuration);
            animator.setInterpolator(inInterpolator);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling fires onAnimationCancel, which snaps the panel to its current status.
        // onAttachedToWindow obtains a new tracker after this recycle.
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        if (slideAnimator != null)
            slideAnimator.cancel();
        if (paddingAnimator != null)
            paddingAnimator.cancel();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (externalControl) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        int action = motionEvent.getAction();
        // A DOWN is never intercepted itself; it only arms isDragging. A later MOVE past 5 px then
        // takes the gesture from the children.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_MOVE && isDragging && (isFromTop ? motionEvent.getRawY() - touchDownY > 5.0f : Math.abs(motionEvent.getRawY() - touchDownY) > 5.0f)) {
                // 处于拖动状态且滑动距离大于5时开始拖动, 从顶部开始时只响应向下滑动
                return true;
            }
        } else {
            boolean isTouchOnScrollView = isTouchOnView(scrollView, motionEvent);
            // The scroll view is at its top when it cannot scroll up. In that case a downward pull
            // drags the panel while upward moves still scroll the list.
            isFromTop = currentStatus == Status.OPEN && scrollView != null && !scrollView.canScrollVertically(-1) && isTouchOnScrollView;
            if (isFromTop) { // 当前状态在顶部时, 记录触摸点
                recordTouchDown(motionEvent);
                isDragging = true;
                return super.onInterceptTouchEvent(motionEvent);
            }
            // With interceptMiddleScroll, touches inside the visible panel in CLOSE or MIDDLE are
            // claimed even over the scroll view.
            boolean shouldIntercept = interceptMiddleScroll && ((currentStatus == Status.CLOSE && motionEvent.getY() > (float) (totalHeight - bottomHeight)) || (currentStatus == Status.MIDDLE && motionEvent.getY() > (float) (topHeight + middleHeight)));

            // Other touches on the scroll view stay with it. Elsewhere, views in noInterceptViews
            // keep their touches.
            if (!shouldIntercept && !isTouchOnScrollView) {
                boolean onNoInterceptView = false;
                if (noInterceptViews != null) {
                    for (View view : noInterceptViews) {
                        if (isTouchOnView(view, motionEvent)) {
                            onNoInterceptView = true;
                            break;
                        }
                    }
                }
                shouldIntercept = !onNoInterceptView && isTouchInArea(motionEvent);
            }
            if (!shouldIntercept) {
                isDragging = false;
                return super.onInterceptTouchEvent(motionEvent);
            }
            recordTouchDown(motionEvent);
            isDragging = true;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public int minFlingVelocity;
    public VelocityTracker velocityTracker;
    public boolean isDragging = false;
    public boolean isFromTop = false;

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false on DOWN means this view gets no further events for that gesture.
        if (externalControl || isAnimating || velocityTracker == null || getSlideRange() <= 0) {
            return false;
        }
        velocityTracker.addMovement(motionEvent);
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (isTouchInArea(motionEvent)) {
                recordTouchDown(motionEvent);
                return true;
            }
            return super.onTouchEvent(motionEvent);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float offset = motionEvent.getRawY() - touchDownY;
            // 只在当前状态允许的范围内跟随手指滑动
            boolean canSlide = (currentStatus == Status.OPEN && offset > 0 && offset <= getSlideRange())
                    || (currentStatus == Status.MIDDLE && ((offset > 0 && offset < totalHeight - middleHeight - bottomHeight - topHeight) || (offset < 0 && offset > -middleHeight)))
                    || (currentStatus == Status.CLOSE && offset < 0 && Math.abs(offset) <= getSlideRange());
            if (canSlide) {
                // Offsets are relative to where the panel was at touch down, not where it was at
                // the last move.
                setCurrentY(touchStartY + offset);
                updateBackground();
            }
            return super.onTouchEvent(motionEvent);
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(motionEvent);
        }
        // A tap means: taps allowed, the touch was above the panel's top, it lasted under 200 ms
        // and moved at most 5 px.
        boolean inClickArea = openStatusAllowClick && ((currentStatus == Status.MIDDLE && motionEvent.getY() < topHeight + middleHeight) || (currentStatus == Status.OPEN && motionEvent.getY() < topHeight));
        if (inClickArea && System.currentTimeMillis() - touchDownTime < 200L && Math.abs(motionEvent.getRawY() - touchDownY) <= 5.0f) {
            // 点击上方空白区域时收起
            if (currentStatus != Status.CLOSE) {
                changeStatus(TriggerSource.GESTURE, Status.CLOSE);
            }
        } else {
            // The velocity is in pixels per second, to compare with minFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            // Direction comes from the finger's total displacement. A fling switches stops only
            // when a neighbor exists in that direction.
            boolean toNext = getNextStatus() != Status.NONE && motionEvent.getRawY() > touchDownY;
            boolean toPre = getPreStatus() != Status.NONE && motionEvent.getRawY() < touchDownY;
            if (Math.abs(velocityTracker.getYVelocity()) > minFlingVelocity && (toNext || toPre)) {
                if (toNext) {
                    changeStatus(TriggerSource.GESTURE, getNextStatus());
                } else if (toPre) {
                    changeStatus(TriggerSource.GESTURE, getPreStatus());
                }
            } else {
                // 速度不足时停靠到最近的状态
                Status target = Status.CLOSE;
                if (totalHeight <= 0) {
                    target = currentStatus;
                } else if (middleHeight > 0) {
                    if (!(Math.abs(getCurrentY()) < middleHeight / 2.0f)) {
                        // Example: total 1000, top 100, bottom 150, middle 300. Offsets under 150
                        // go to OPEN, over 525 ((450 / 2) + 300) go to CLOSE, and anything between
                        // goes to MIDDLE.
                        if (!(Math.abs(getCurrentY()) > (totalHeight - topHeight - bottomHeight - middleHeight) / 2.0f + middleHeight)) {
                            target = Status.MIDDLE;
                        }
                    } else {
                        target = Status.OPEN;
                    }
                } else if (Math.abs(getCurrentY()) < getSlideRange() / 2.0f) {
                    target = Status.OPEN;
                }
                changeStatus(TriggerSource.GESTURE, target);
            }
        }
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        // Reset so the next tap check needs a fresh DOWN.
        touchDownTime = 0L;
        return super.onTouchEvent(motionEvent);
    }

    public final void updateBackground() {
        float progress;
        // Progress runs from 0 at OPEN to 1 at maskInitStatus's stop, and the mask is black at 0.4
        // * (1 - progress) alpha. Example with CLOSE: offset 375 of 750 gives 0.5, so alpha is
        // int(0.2 * 255) = 51. A MIDDLE mask past middleHeight is fully transparent.
        if (maskInitStatus != Status.NONE) {
            if (maskInitStatus == Status.CLOSE)
                progress = getCurrentY() / (float) getSlideRange();
            else if (maskInitStatus == Status.MIDDLE && middleHeight > 0 && getCurrentY() < (float) middleHeight)
                progress = getCurrentY() / (float) middleHeight;
            else if (maskInitStatus == Status.OPEN)
                progress = 0f;
            else
                progress = 1f;
            float colorProgress = 0.4f * (1 - progress);
            // A color from setARGB replaces the fading mask with a fixed color whose alpha is
            // bgAlpha * 255.
            if (bgAlpha != -1 && bgRed != -1 && bgGreen != -1 && bgBlue != -1)
                setBackgroundColor(DisplayUtils.argb(bgAlpha * 255, bgRed, bgGreen, bgBlue));
            else
                setBackgroundColor(DisplayUtils.argb((int) (colorProgress * 255), (int) 0f, (int) 0f, (int) 0f));
        }
        // The listener always gets the offset divided by the slide range, whatever the mask
        // setting.
        if (viewListener != null)
            viewListener.onProgress(getCurrentY() / (float) getSlideRange());
    }

    public void setARGB(String argb) {
        try {
            if (!TextUtils.isEmpty(argb)) {
                // Expects exactly four comma-separated integers in alpha, red, green, blue order;
                // other counts are ignored. Example: "1,0,0,0" gives argb(255, 0, 0, 0).
                String[] arr = argb.split(",");
                if (arr.length == 4) {
                    // 设置透明度
                    bgAlpha = Integer.parseInt(arr[0]);
                    // 获取R信息
                    bgRed = Integer.parseInt(arr[1]);
                    // 获取G信息
                    bgGreen = Integer.parseInt(arr[2]);
                    // 获取B信息
                    bgBlue = Integer.parseInt(arr[3]);
                    // 设置背景颜色
                    if (bgAlpha != -1 && bgRed != -1 && bgGreen != -1 && bgBlue != -1)
                        setBackgroundColor(DisplayUtils.argb(bgAlpha * 255, bgRed, bgGreen, bgBlue));
                }
            }
        } catch (Exception e) {
            // On a parse error, the fields parsed before it keep their new values.
            e.printStackTrace();
        }
    }

    public void setOnViewListener(ScrollListener scrollViewListener) {
        viewListener = scrollViewListener;
    }

    public void setExternalControl(boolean b) {
        externalControl = b;
    }

    public void setAnimatorDuration(int duration) {
        // Sets both timings, so closing and other moves then take the same time.
        defaultDuration = duration;
        closeDuration = duration;
    }

    public void setInterceptMiddleScroll(boolean z) {
        interceptMiddleScroll = z;
    }

    public void setMaskInitStatus(Status status) {
        maskInitStatus = status;
    }

    public void setMiddleHeight(int i) {
        middleHeight = i;
    }

    public void setMiddlePercent(float f) {
        middlePercent = f;
    }

    public void setNoInterceptViews(Set<View> set) {
        noInterceptViews = set;
    }

    public void setOpenStatusAllowClick(boolean z) {
        openStatusAllowClick = z;
    }

    public void setScrollView(View scrollView) {
        this.scrollView = scrollView;
    }

    public void setUserPaddingScroll(boolean z) {
        userPaddingScroll = z;
    }

    public enum Status {
        /**
         * The numbers passed in are ignored by the constructor.
         */
        OPEN(3), MIDDLE(2), CLOSE(1), NONE(0);

        Status(int i) {
        }
    }

    public enum TriggerSource {
        INIT, GESTURE, MANUAL, NONE
    }

    public interface ScrollListener {
        void onProgress(float f);

        void onStatusChanged(TriggerSource triggerSource, Status status);
    }

    public class StatusAnimatorListener extends EmptyAnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
            isAnimating = true;
        }

        /**
         * The background refresh is needed because animation frames do not set the mask themselves
         * here.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
            updateBackground();
            if (viewListener != null) {
                viewListener.onStatusChanged(lastTrigger, currentStatus);
                // lastTrigger is only reset when a listener is set.
                lastTrigger = TriggerSource.NONE;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isAnimating = false;
            // Clearing initPending makes restoreState jump straight to the status changeStatus
            // already set, instead of replaying the intro.
            initPending = false;
            restoreState(BaseScrollSwitchView.this);
        }
    }
}
