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
     * strip.d must take strip.e before strip.e becomes targetIndex. Swapping the two assignments
     * would copy targetIndex into both.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Indices e - 1 and e + 1 are passed without range checks.
        if (!animate) {
            // 清除当前及相邻Tab的透明度
            strip.b(strip.e, 0f);
            strip.b(strip.e - 1, 0f);
            strip.b(strip.e + 1, 0f);
        }
        // 标记目标Tab 透明度增加
        strip.b(targetIndex, 1f);
        // 重新测量布局
        strip.requestLayout();
        // 重置几个角标的状态
        strip.d = strip.e;
        // 新的index
        strip.e = targetIndex;
        strip.f = 0f;
    }
}
