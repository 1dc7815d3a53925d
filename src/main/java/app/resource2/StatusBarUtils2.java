package app.resource2;

import android.content.Context;
import android.content.res.Resources;

/**
 * The status bar value the WebView user agent carries, so pages can lay out below it.
 */
public final class StatusBarUtils2 {

    private StatusBarUtils2() {
    }

    /**
     * The status bar height in pixels, 0 when the system declares none.
     */
    public static int getStatusBarValue(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
