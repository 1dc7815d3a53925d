package app.tools.cache;

import app.base.Md5Utils;

/**
 * Checks on cache keys and names, and the keys and file names of cached items.
 */
public final class CacheUtil {
    private CacheUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** A name or key that can be shown or used: not null and not empty. */
    public static boolean isValid(CharSequence s) {
        return !isEmpty(s);
    }

    /** A duration label ("00:12") marks a video; photos carry none. */
    public static boolean isValidDuration(CharSequence duration) {
        return !isEmpty(duration);
    }

    /** True when there is no key to look up, so the cached group stands as it is. */
    public static boolean isCached(CharSequence key) {
        return isEmpty(key);
    }

    /** The cache key of a url: its md5 hex. */
    public static String getCacheKey(String url) {
        return Md5Utils.md5(url);
    }

    /** The file name a cached item is saved and read under: the md5 hex of its name. */
    public static String getCacheFileName(String name) {
        return Md5Utils.md5(name);
    }
}
