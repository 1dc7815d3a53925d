/*
 * Per-frame update for the tab indicator slide: it interpolates the strip's indicator edges from
 * the start edges toward the target tab view. It also cross-fades tab alpha, from the selected tab
 * (unless reverse is set) to the target index.
 */
package app.tabs.anim;

import android.animation.ValueAnimator;
import android.view.View;

import com.talvetra.mls.weight.BaseTabLayout;

public class TabIndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BaseTabLayout.SlidingTabStrip strip;
    public final int startLeft;
    public final View view;
    public final int startRight;
    public final boolean reverse;
    public final int index;

    public TabIndicatorUpdateListener(BaseTabLayout.SlidingTabStrip strip, int startLeft, View view, int startRight, boolean reverse, int index) {
        this.strip = strip;
        this.startLeft = startLeft;
        this.view = view;
        this.startRight = startRight;
        this.reverse = reverse;
        this.index = index;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        final float animationFraction = animation.getAnimatedFraction();

        // 计算角标新的left值
        int newLeft;
        int oldLeft = startLeft;
        // The target edges are read from the view on every frame, so the slide follows the tab if
        // it is laid out again mid-animation.
        int targetLeft = view.getLeft();
        // For example, startLeft 100, target 300 and fraction 0.25 give 150.
        newLeft = Math.round((targetLeft - oldLeft) * animationFraction) + oldLeft;

        // 计算角标新的right值
        int newRight;
        int oldRight = startRight;
        int targetRight = view.getRight();
        newRight = Math.round((targetRight - oldRight) * animationFraction) + oldRight;

        if (newLeft != strip.indicatorLeft || newRight != strip.indicatorRight) {
            // 地方有变化 应用变化 那就需要刷新啦
            strip.indicatorLeft = newLeft;
            strip.indicatorRight = newRight;
            strip.postInvalidateOnAnimation();
        }

        // With reverse set, the selected tab's alpha is left untouched and only the target fades
        // in.
        if (!reverse) {
            // 需要把当前选中的 透明度淡化去掉
            strip.setTabAlpha(strip.selectedIndex, 1f - animationFraction);
        }
        // 标记目标Tab, 透明度增加
        strip.setTabAlpha(index, animationFraction);

        // 请求重新布局
        strip.requestLayout();
    }
}
