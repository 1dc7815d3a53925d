/*
 * Holds display state shared across the process: a lazily built color cache, a lazily built
 * dimension cache, and a DisplayMetrics object read once from AppContext.context's resources.
 * DisplayUtils reads all three through the static fields and INSTANCE. getDisplayMetrics uses
 * double-checked locking on the volatile field, so concurrent first callers fetch the metrics once
 * and later callers never take the lock.
 */
package app.display;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.util.CoroutineUtils;
import app.context.AppContext;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayMetricsCache {
    public static final Lazy colorCache;
    public static final Lazy dimenCache;
    public static volatile DisplayMetrics cachedMetrics;
    public static final DisplayMetricsCache INSTANCE = new DisplayMetricsCache();

    static {
        // Each Lazy wraps a CacheFactory; getValue on it returns the cache that factory builds.
        colorCache = CoroutineUtils.lazy(CacheFactory.COLOR_CREATOR);
        dimenCache = CoroutineUtils.lazy(CacheFactory.DIMEN_CREATOR);
    }

    public final DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics;
        // Fast path: once the field is filled, this volatile read returns it with no locking.
        DisplayMetrics displayMetrics2 = cachedMetrics;
        if (displayMetrics2 != null) {
            return displayMetrics2;
        }
        synchronized (this) {
            // Re-read under the lock, because another thread may have filled the field between the
            // first check and entering synchronized.
            displayMetrics = cachedMetrics;
            if (displayMetrics == null) {
                // Needs AppContext.context to be set before the first call.
                Context context = AppContext.context;
                Intrinsics.checkNotNullExpressionValue(context, "AppContext.context");
                Resources resources = context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "AppContext.context.resources");
                displayMetrics = resources.getDisplayMetrics();
                cachedMetrics = displayMetrics;
                Intrinsics.checkNotNullExpressionValue(displayMetrics, "v3");
            }
        }
        return displayMetrics;
    }
}
