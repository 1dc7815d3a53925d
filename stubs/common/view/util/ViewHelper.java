// Stand-in for the keyboard/panel switch library's view utility (JKeyboardPanelSwitch, not served by
// Maven Central): gives a panel the keyboard's height.
package common.view.util;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHelper {
    private ViewHelper() {
    }

    /**
     * Sets the view's layout height to height; returns whether it changed.
     */
    public static boolean refreshView(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return true;
        }
        if (params.height == height) {
            return false;
        }
        params.height = height;
        view.requestLayout();
        return true;
    }
}
