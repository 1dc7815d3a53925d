/*
 * Detects the soft keyboard showing and hiding by measuring the window's visible display frame on
 * each global layout pass. KeyboardStateListener implements the layout listener. On each pass it
 * measures the visible height and derives a keyboard height by one of three formulas, chosen by
 * the fullscreen, useParentFrame, keepStatusBar and inverted flags. It then decides whether the
 * keyboard is shown, and calls KeyboardCallback only when that state flips. keyboardThreshold is
 * static, so all listeners share it.
 */
package app.mls.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.display.DisplayUtils;
import app.ui.util.StatusBarUtils;

/**
 * 键盘事件处理
 */
public class KeyboardUtils {
    /**
     * Minimum shrink in pixels below maxLayoutHeight that counts as a keyboard; set to 80dp on
     * first use while still zero.
     */
    public static int keyboardThreshold;

    public interface KeyboardCallback {
        public void onKeyboardChanged(boolean isShown, int keyboardHeight);
    }

    /**
     * Returns 0 for a null or non-Activity context. Otherwise the visible frame's top is used only
     * when it exceeds the StatusBarUtils height; for example, top 0 with a static height of 63
     * gives 63.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (context != null && (context instanceof Activity)) {
            int staicBarHeight = getStaicBarHeight(context);
            Rect frame = new Rect();
            Activity activity = (Activity) context;
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                result = frame.top;
            }
            if (result <= 0 || result <= staicBarHeight) {
                result = staicBarHeight;
            }
        }
        return result;
    }

    private static int getStaicBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }


    public static class KeyboardStateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final public ViewGroup contentView;
        final public KeyboardCallback listener;
        //fullscreen 标记是否全屏
        final public boolean fullscreen;
        //标记 decorView 是否承担全屏
        final public boolean useParentFrame;
        //标记全屏的时候是否展示状态栏
        final public boolean keepStatusBar;
        //标记是否反转全屏
        final public boolean inverted;

        /**
         * Visible height from the previous pass; zero means no pass has run yet.
         */
        public int lastDisplayHeight = 0;
        /**
         * Largest parent height minus top padding seen in non-fullscreen passes; while zero, the
         * pass keeps the previous shown state.
         */
        public int maxLayoutHeight;
        public int initialDisplayHeight;
        public boolean keyboardShown;
        public int statusBarHeight;
        /**
         * In parent-frame mode this becomes true once a measured height equals
         * initialDisplayHeight, and stays true; until then the status bar height is added back.
         */
        public boolean heightLearned = false;
        public boolean initialized = false;

        /**
         * @param fullscreen          whether the window is fullscreen
         * @param useParentFrame      whether the visible frame is taken from the parent of contentView
         * @param keepStatusBar       whether the status bar is kept in fullscreen mode
         * @param inverted            whether the fullscreen mode is inverted
         * @param contentView         contentView
         * @param listener            keyboard listener
         * @param initialDisplayFrame the initial visible display height
         */
        public KeyboardStateListener(boolean fullscreen, boolean useParentFrame, boolean keepStatusBar, boolean inverted,
                                     ViewGroup contentView, KeyboardCallback listener, int initialDisplayFrame) {
            this.contentView = contentView;
            this.fullscreen = fullscreen;
            this.useParentFrame = useParentFrame;
            this.keepStatusBar = keepStatusBar;
            this.inverted = inverted;
            statusBarHeight = getStatusBarHeight(contentView.getContext());
            this.listener = listener;
            initialDisplayHeight = initialDisplayFrame;
        }

        @Override
        public void onGlobalLayout() {
            View childAt = contentView.getChildAt(0);
            View parentView = (View) contentView.getParent();
            // The status bar height is re-read once on the first pass, replacing the value taken
            // in the constructor.
            if (!initialized) {
                statusBarHeight = getStatusBarHeight(contentView.getContext());
                initialized = true;
            }

            //updateRect 为当前可见区域的高度
            int updateRect;
            Rect rect = new Rect();
            if (useParentFrame) {
                parentView.getWindowVisibleDisplayFrame(rect);
                updateRect = rect.bottom - rect.top;
                if (!heightLearned) {
                    heightLearned = (updateRect == initialDisplayHeight);
                }
                if (!heightLearned) {
                    // Before learning, a frame of 1800 with a 63 status bar is treated as 1863.
                    updateRect += statusBarHeight;
                }
            } else {
                if (childAt != null) {
                    childAt.getWindowVisibleDisplayFrame(rect);
                    updateRect = rect.bottom - rect.top;
                } else {
                    contentView.getWindowVisibleDisplayFrame(rect);
                    updateRect = rect.bottom - rect.top;
                }
            }

            int keyboardHeight = 0;

            // The first pass reports the whole visible height as keyboard height; the shown state
            // is still decided below.
            if (lastDisplayHeight == 0) {
                lastDisplayHeight = updateRect;
                keyboardHeight = updateRect;
            } else if (fullscreen || (useParentFrame && !keepStatusBar)) {
                //全屏模式下：父布局高度与可见高度之差
                keyboardHeight = ((View) contentView.getParent()).getHeight() - updateRect;
            } else if (inverted) {
                // Inverted mode also subtracts the status bar: parent 2000, visible 1200 and bar
                // 63 give 737.
                keyboardHeight = ((View) contentView.getParent()).getHeight() - updateRect - statusBarHeight;
            } else {
                //获取屏幕的变化高度
                keyboardHeight = Math.abs(updateRect - lastDisplayHeight);
            }

            //父布局高度减去顶部内边距
            View decorView = ((View) contentView.getParent());
            int actionBarOverlayLayoutHeight = decorView.getHeight() - decorView.getPaddingTop();

            final boolean newShown;

            if (fullscreen || (useParentFrame && !keepStatusBar) || inverted) {
                // In fullscreen without a parent frame, a gap of exactly the status bar height is
                // not taken as a keyboard, so the previous state is kept.
                if (inverted || useParentFrame || actionBarOverlayLayoutHeight - updateRect != statusBarHeight) {
                    if (inverted) {
                        newShown = actionBarOverlayLayoutHeight > updateRect + statusBarHeight;
                    } else {
                        newShown = actionBarOverlayLayoutHeight > updateRect;
                    }
                } else {
                    newShown = keyboardShown;
                }
            } else {
                if (maxLayoutHeight == 0) {
                    newShown = keyboardShown;
                } else if (updateRect < maxLayoutHeight) {
                    if (keyboardThreshold == 0) {
                        keyboardThreshold = DisplayUtils.dip2px(80.0f);
                    }
                    // For example, with max 2000 and threshold 210, visible 1700 counts as shown
                    // but 1850 does not.
                    newShown = updateRect < maxLayoutHeight - keyboardThreshold;
                } else {
                    newShown = false;
                }
                // This is updated after the decision, so the first such pass only learns the
                // height.
                maxLayoutHeight = Math.max(maxLayoutHeight, actionBarOverlayLayoutHeight);
            }

            // The callback fires only on a state change, with the keyboard height computed above.
            if (keyboardShown != newShown) {
                String.format("displayHeight %d actionBarOverlayLayoutHeight %d keyboard status change: %B",
                        updateRect, actionBarOverlayLayoutHeight, newShown);

                if (listener != null)
                    listener.onKeyboardChanged(newShown, keyboardHeight);
            }
            keyboardShown = newShown;


            lastDisplayHeight = updateRect;
        }
    }
}
