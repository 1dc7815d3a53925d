package app.util;

import android.text.TextUtils;

import app.base.Md5Utils;

/**
 * String checks and keys the app uses everywhere.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, "" and strings of only whitespace. */
    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** ["a", "b"] with "," gives "a,b". */
    public static String join(Iterable<?> items, CharSequence separator) {
        return TextUtils.join(separator, items);
    }

    /** True when a "/" must be added before joining a child path: "abc" yes, "abc/" and "" no. */
    public static boolean needsSlash(String path) {
        return !isEmpty(path) && !path.endsWith("/");
    }

    /** The md5 hex of {@code s}: a key or file name for a url. */
    public static String hash(String s) {
        return Md5Utils.md5(s);
    }

    public static String hashKey(String s) {
        return Md5Utils.md5(s);
    }

    public static String toKey(String s) {
        return Md5Utils.md5(s);
    }
}
