/*
 * Static helpers for views and resources: colors through the shared color cache, unit conversions
 * based on the cached DisplayMetrics, screen sizes, layout sizing, fragment adding, keyboard
 * hiding, locale choice and click debouncing. Most helpers read AppContext.context, which has to
 * be set before they run. isFastClick is the one helper with state of its own, the time of the
 * last accepted click.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

public class DisplayUtils {
    /**
     * Looks the id up in the color LruCache, which resolves it from resources on a miss and stores
     * it. The Intrinsics check throws if the result is null.
     */
    public static int getColor(int resId) {
        Intrinsics.checkNotNullParameter(AppContext.context, "$this$color");
        DisplayMetricsCache displayMetricsCache = DisplayMetricsCache.INSTANCE;
        Object color = ((LruCache) DisplayMetricsCache.colorCache.getValue()).get(resId);
        Intrinsics.checkNotNullExpressionValue(color, "ResCache.colorRes[resource]");
        return ((Number) color).intValue();
    }

    /**
     * Divides by density and adds 0.5 so the cast rounds to nearest. For example, 30 px at density
     * 2.0 gives 15.5, cast to 15, while 31 px gives 16. Negative input returns 0.
     */
    public static int px2dip(int px) {
        if (px < 0) {
            return 0;
        }
        Intrinsics.checkNotNullParameter(AppContext.context, "$this$px2dip");
        return (int) ((px / DisplayMetricsCache.INSTANCE.getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Truncates rather than rounds: 10.5 dp at density 2.75 is 28.875, which is returned as 28.
     */
    public static int dip2px(float dp) {
        Intrinsics.checkNotNullParameter(AppContext.context, "$this$dip2px");
        return (int) (dp * DisplayMetricsCache.INSTANCE.getDisplayMetrics().density);
    }

    public static Resources getResources() {
        return AppContext.context.getResources();
    }

    /**
     * Reads the metrics through Resources, not through the copy held by DisplayMetricsCache.
     */
    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Uses scaledDensity so the result follows the user's font scale: 14 sp at scaledDensity 3.0
     * gives 42 px.
     */
    public static int sp2px(float sp) {
        Intrinsics.checkNotNullParameter(AppContext.context, "$this$sp2px");
        return (int) (sp * DisplayMetricsCache.INSTANCE.getDisplayMetrics().scaledDensity);
    }

    /** Clicks closer together than this count as one. */
    private static final long FAST_CLICK_MILLIS = 500;

    /**
     * Elapsed-realtime stamp of the last click that isFastClick let through; it stays 0 until the
     * first click.
     */
    private static long lastClickTime;

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /** The real size of {@code display}, in pixels. */
    public static Point getScreenSize(Display display) {
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return DisplayMetricsCache.INSTANCE.getDisplayMetrics();
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContext.context, resId);
    }

    public static int argb(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }

    /** The parsed {@code color} ("#F5F5F5"), or the color resource when it does not parse. */
    public static int parseColorOrDefault(String color, int defaultColorRes) {
        // Catching RuntimeException rather than only IllegalArgumentException sends every parse
        // failure to the resource color from the cache.
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return getColor(defaultColorRes);
        }
    }

    /**
     * Takes height before width. Existing params are changed in place and then set again so the
     * view requests a new layout.
     */
    public static void setViewSize(View view, int height, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    /** True for a click within {@link #FAST_CLICK_MILLIS} of the last one that went through. */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // resetting the clock cannot distort the gap.
        long now = SystemClock.elapsedRealtime();
        // A rejected click leaves lastClickTime unchanged, so the window is measured from the last
        // accepted click. Clicks at 1000, 1300 and 1600 ms pass, are rejected, and pass again,
        // since the last is 600 ms after 1000.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** The picker's language setting: 0 simplified Chinese, 1 traditional Chinese, 2 English … */
    public static Locale getLocale(int language) {
        // Both 0 and any value outside 1 to 6 fall through to simplified Chinese.
        switch (language) {
            case 1:
                return Locale.TRADITIONAL_CHINESE;
            case 2:
                return Locale.ENGLISH;
            case 3:
                return Locale.KOREA;
            case 4:
                return Locale.GERMANY;
            case 5:
                return Locale.FRANCE;
            case 6:
                return Locale.JAPAN;
            default:
                return Locale.SIMPLIFIED_CHINESE;
        }
    }

    /** Shows {@code fragment} over the activity's content, on the back stack under {@code tag}. */
    public static void addFragment(FragmentManager manager, String tag, Fragment fragment) {
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state. The cost is that the transaction is lost if that saved state is restored.
        manager.beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** False for an activity that is finishing or destroyed: no image loads into it. */
    public static boolean isAvailable(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any context that is not an activity counts as available; only null fails.
        return context != null;
    }

    /** Hides the soft keyboard before the activity goes back. */
    public static void beforeBackPressed(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                // Flags 0 hides the keyboard no matter how it was shown.
                manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /** No device is known here that must stay out of fullscreen. */
    public static boolean shouldDisableFullscreen() {
        return false;
    }
}
