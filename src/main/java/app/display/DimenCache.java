/*
 * An LruCache from dimension resource id to its size in whole pixels, resolved through
 * AppContext.context the first time an id is requested.
 */
package app.display;

import android.content.Context;
import android.util.LruCache;

import app.context.AppContext;

import kotlin.jvm.internal.Intrinsics;

public final class DimenCache extends LruCache<Integer, Integer> {
    public DimenCache(int capacity, int maxSize) {
        super(maxSize);
    }

    /**
     * LruCache.get calls this on a miss. getDimensionPixelSize rounds the scaled value to an
     * integer pixel size, which is then cached under the id.
     */
    @Override // android.util.LruCache
    public Integer create(Integer resId) {
        if (resId != null) {
            int intValue = resId.intValue();
            Context context = AppContext.context;
            Intrinsics.checkNotNullExpressionValue(context, "AppContext.context");
            return Integer.valueOf(context.getResources().getDimensionPixelSize(intValue));
        }
        return null;
    }
}
