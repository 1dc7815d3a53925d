package app.tabs.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talvetra.mls.weight.BaseTabLayout;

public class TabSelectEndListener extends AnimatorListenerAdapter {

    public final BaseTabLayout.SlidingTabStrip strip;
    public final boolean animate;
    public final int targetIndex;

    public TabSelectEndListener(BaseTabLayout.SlidingTabStrip strip, boolean animate, int targetIndex) {
        this.strip = strip;
        this.animate = animate;
        this.targetIndex = targetIndex;
    }

    /**
     * strip.previousIndex must take strip.selectedIndex before strip.selectedIndex becomes targetIndex.
     * Swapping the two assignments would copy targetIndex into both.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Indices selectedIndex - 1 and selectedIndex + 1 are passed without range checks.
        if (!animate) {
            // 清除当前及相邻Tab的透明度
            strip.setTabAlpha(strip.selectedIndex, 0f);
            strip.setTabAlpha(strip.selectedIndex - 1, 0f);
            strip.setTabAlpha(strip.selectedIndex + 1, 0f);
        }
        // 标记目标Tab 透明度增加
        strip.setTabAlpha(targetIndex, 1f);
        // 重新测量布局
        strip.requestLayout();
        // 重置几个角标的状态
        strip.previousIndex = strip.selectedIndex;
        // 新的index
        strip.selectedIndex = targetIndex;
        strip.selectionOffset = 0f;
    }
}
