/*
 * An LruCache from color resource id to resolved ARGB color, filled on demand from
 * AppContext.context's resources.
 */
package app.display;

import android.content.Context;
import android.util.LruCache;

import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

public final class ColorCache extends LruCache<Integer, Integer> {
    public ColorCache(int capacity, int maxSize) {
        super(maxSize);
    }

    /**
     * LruCache.get calls this on a miss and stores the returned color under the id, so each id is
     * resolved once until it is evicted. AppContext.context must be set first.
     */
    @Override // android.util.LruCache
    public Integer create(Integer resId) {
        if (resId != null) {
            int intValue = resId.intValue();
            Context context = AppContext.context;
            Intrinsics.checkNotNullExpressionValue(context, "AppContext.context");
            return Integer.valueOf(context.getResources().getColor(intValue));
        }
        return null;
    }
}
