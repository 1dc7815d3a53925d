package lib.core.util;

import android.util.Base64;

/** The byte codec of the page's socket payloads: Base64 without line breaks. */
public final class ByteCodec {

    private ByteCodec() {
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
