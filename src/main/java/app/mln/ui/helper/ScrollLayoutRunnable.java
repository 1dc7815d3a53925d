/*
 * One-time layout setup meant to run once the view has a height. It records the total height,
 * derives the middle height from the percentage, takes the first child as content, and offsets it
 * by the top height. It then sets bottom gravity and restores the saved state.
 */
package app.mln.ui.helper;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrarix.mln.kit.wrapper_fundamental.view.BaseScrollSwitchView;

/**
 * Initializes the BaseScrollSwitchView's layout once its height is known.
 */
public class ScrollLayoutRunnable implements Runnable {

    public final BaseScrollSwitchView scrollView;

    public ScrollLayoutRunnable(BaseScrollSwitchView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        // Once totalHeight is positive, later runs return at once. If the view still has zero
        // height, totalHeight stays 0, so a later run repeats the setup.
        if (scrollView.totalHeight > 0) {
            return;
        }
        scrollView.totalHeight = scrollView.getHeight();
        /// Set middle height when a percentage is given.
        if (scrollView.middlePercent > 0.f
                    && scrollView.totalHeight > 0) {
            // For example, totalHeight 1000, topHeight 200 and middlePercent 0.5 give (1000 - 200)
            // * 0.5 = 400.
            scrollView.setMiddleHeight((int) ((scrollView.totalHeight - scrollView.topHeight) * scrollView.middlePercent));
        }

        /// Find content view within the scroll container.
        if (scrollView.getChildCount() > 0) {
            scrollView.contentView = scrollView.getChildAt(0);
        }

        if (scrollView.totalHeight > 0
                    && scrollView.topHeight >= 0
                    && scrollView.contentView != null) {
            // The cast requires the content view's layout params to be MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) scrollView.contentView.getLayoutParams();
            params.topMargin = scrollView.topHeight;
            scrollView.contentView.setLayoutParams(params);
        }

        if (scrollView.contentView != null) {
            // The cast requires FrameLayout.LayoutParams; gravity is written into the params
            // object the view already holds.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scrollView.contentView.getLayoutParams();
            params.gravity = Gravity.BOTTOM;
        }

        // restoreState runs on every pass past the guard, even when the height is still zero.
        BaseScrollSwitchView.restoreState(scrollView);
    }
}
