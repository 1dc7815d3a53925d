package app.sdk;

import android.util.Base64;

/**
 * Base64 text for the encrypted API: keys, request bodies and answers travel as Base64 without
 * line breaks.
 */
public final class EncodingUtils {

    private EncodingUtils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
