// Stand-in for the maker's input-panel library (not served by any registry): reads the window
// flags that decide how the keyboard changes the layout.
package compat.view.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    private static boolean hasFlag(Activity activity, int flag) {
        return (activity.getWindow().getAttributes().flags & flag) != 0;
    }

    public static boolean isFullScreen(Activity activity) {
        return hasFlag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isTranslucentStatus(Activity activity) {
        return hasFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static boolean isTranslucentNavigation(Activity activity) {
        return hasFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /** The window does not resize for the keyboard, so the panel must hold the keyboard's place. */
    public static boolean isHandleByPlaceholder(Activity activity) {
        if (isFullScreen(activity)) {
            return true;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        boolean fits = content != null && content.getChildCount() > 0 && content.getChildAt(0).getFitsSystemWindows();
        return isTranslucentStatus(activity) && !fits;
    }
}
