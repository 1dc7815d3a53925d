// Stand-in for the maker's input-panel library (not served by any registry): watches the content
// view's layout to tell when the soft keyboard opens or closes, and how tall it is.
package input.keyboard.panel.util;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import momo.immomo.com.inputpanel.base.BaseInputPanel;

public final class InputPanelLayoutHelper {
    private InputPanelLayoutHelper() {
    }

    public interface KeyboardListener {
        void onKeyboardShowing(boolean showing);
    }

    public static class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final boolean fullScreen;
        public final boolean translucentStatus;
        public final boolean fitsSystemWindows;
        public final boolean translucentNavigation;
        public final ViewGroup contentView;
        public final BaseInputPanel panel;
        public final KeyboardListener keyboardListener;
        public final int screenHeight;
        public int maxBottom;
        public boolean keyboardShowing;

        public LayoutListener(boolean fullScreen, boolean translucentStatus, boolean fitsSystemWindows,
                              boolean translucentNavigation, ViewGroup contentView, BaseInputPanel panel,
                              KeyboardListener keyboardListener, int screenHeight) {
            this.fullScreen = fullScreen;
            this.translucentStatus = translucentStatus;
            this.fitsSystemWindows = fitsSystemWindows;
            this.translucentNavigation = translucentNavigation;
            this.contentView = contentView;
            this.panel = panel;
            this.keyboardListener = keyboardListener;
            this.screenHeight = screenHeight;
        }

        @Override
        public void onGlobalLayout() {
            Rect frame = new Rect();
            contentView.getWindowVisibleDisplayFrame(frame);
            // The lowest visible bottom seen is the window without keyboard; the keyboard covers
            // the rest. Less than a fifth of the screen is a bar, not a keyboard.
            maxBottom = Math.max(maxBottom, frame.bottom);
            int covered = maxBottom - frame.bottom;
            boolean showing = covered > screenHeight / 5;
            if (showing != keyboardShowing) {
                keyboardShowing = showing;
                panel.onKeyboardShowing(showing, covered);
                if (keyboardListener != null) {
                    keyboardListener.onKeyboardShowing(showing);
                }
            }
        }
    }
}
