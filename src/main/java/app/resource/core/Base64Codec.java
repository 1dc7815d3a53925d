package app.resource.core;

import android.util.Base64;

/**
 * Base64 for keys and ciphertext, one line without breaks.
 */
public final class Base64Codec {

    public static byte[] decode(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
