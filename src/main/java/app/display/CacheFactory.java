/*
 * Builds the two resource caches for DisplayMetricsCache's lazy holders: COLOR_CREATOR yields a
 * ColorCache and DIMEN_CREATOR a DimenCache, each holding up to 100 entries, with invoke choosing
 * between them by the type code.
 */
package app.display;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CacheFactory extends Lambda implements Function0 {
    public static final CacheFactory COLOR_CREATOR = new CacheFactory(0);
    public static final CacheFactory DIMEN_CREATOR = new CacheFactory(1);
    /**
     * Selects the cache kind. 0 means colors and 1 means dimensions; invoke builds nothing for any
     * other code.
     */
    public final int type;

    @Override
    public final Object invoke() {
        Object cache;
        if (this.type == 0) {
            DisplayMetricsCache displayMetricsCache = DisplayMetricsCache.INSTANCE;
            cache = new ColorCache(100, 100);
        } else if (this.type != 1) {
            throw null;
        } else {
            DisplayMetricsCache displayMetricsCache2 = DisplayMetricsCache.INSTANCE;
            cache = new DimenCache(100, 100);
        }
        return cache;
    }

    public CacheFactory(int type) {
        super(0);
        this.type = type;
    }
}
