package app.cloud.secure.crypto.common.aes.util;

import java.security.SecureRandom;

/**
 * Random bytes for keys and IVs, from a SecureRandom.
 */
public final class CryptoRandom {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptoRandom() {
    }

    public static byte[] nextBytes(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
