package app.display;

import android.content.res.Resources;
import android.util.LruCache;

import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

public class DisplayUtils {
    public static int getColor(int resId) {
        Intrinsics.f(AppContext.sContext, "$this$color");
        DisplayMetricsCache displayMetricsCache = DisplayMetricsCache.INSTANCE;
        // A miss loads the color through ColorCache.create.
        Object color = ((LruCache) DisplayMetricsCache.colorCache.getValue()).get(resId);
        Intrinsics.b(color, "ResCache.colorRes[resource]");
        return ((Number) color).intValue();
    }

    public static int px2dip(int px) {
        if (px < 0) {
            return 0;
        }
        Intrinsics.f(AppContext.sContext, "$this$px2dip");
        // Rounds half up: 45 px at density 2.0 gives 22.5 + 0.5, which becomes 23 dp.
        return (int) ((px / DisplayMetricsCache.INSTANCE.getDisplayMetrics().density) + 0.5f);
    }

    public static int dip2px(float dp) {
        Intrinsics.f(AppContext.sContext, "$this$dip2px");
        // Truncates: 10.5 dp at density 1.5 is 15.75, which returns 15.
        return (int) (dp * DisplayMetricsCache.INSTANCE.getDisplayMetrics().density);
    }

    public static Resources getResources() {
        return AppContext.sContext.getResources();
    }

    public static int getScreenWidth() {
        // Reads fresh metrics each call rather than the cached object.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int sp2px(float sp) {
        Intrinsics.f(AppContext.sContext, "$this$sp2px");
        // scaledDensity includes the user's font scale, unlike density.
        return (int) (sp * DisplayMetricsCache.INSTANCE.getDisplayMetrics().scaledDensity);
    }
}
