// Stand-in for the QQ OpenSDK's text utility (the app names it app.social.engine.data.TextCodec): UTF-8 bytes and
// lower-case hex. Its string unscrambling is not reproduced: decodeText gives its text back as it is.
package app.social.engine.data;

import java.nio.charset.StandardCharsets;

public final class TextCodec {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String toHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = hexDigits[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = hexDigits[bytes[i] & 0xf];
        }
        return new String(out);
    }

    public static String decodeText(String text) {
        return text;
    }
}
