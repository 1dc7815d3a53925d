/*
 * Offers SHA-256 hashing of strings, AES-CBC encryption keyed by the SHA-256 of a secret, RSA
 * public-key encryption and random alphanumeric strings. The AES path uses one lazily created
 * shared instance whose Cipher is re-initialised on each encryptAes call, and encryptAes and
 * sha256 swallow every exception and return null instead.
 */
package app.utils;

import app.resource.core.Base64Codec;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoHelper {
    public static CryptoHelper instance = null;
    public static char[] ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    /**
     * SecureRandom sits behind the Random type, so randomString draws from a cryptographic source.
     */
    public static Random random = new SecureRandom();
    public IvParameterSpec iv;
    public Cipher cipher;

    public CryptoHelper() throws NoSuchAlgorithmException, NoSuchPaddingException {
        iv = new IvParameterSpec("".getBytes());
        cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 bytes, or null if
     * anything throws, including when source is null.
     */
    public static byte[] sha256(String source) {
        byte[] target = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("SHA-256");
            digester.update(source.getBytes());
            target = digester.digest();
        } catch (Exception e) {
        }
        return target;
    }

    public static byte[] encryptWithRsa(byte[] source) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] keyBytes = Base64Codec.decode("".getBytes());
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubk = keyFactory.generatePublic(x509EncodedKeySpec);
        cipher.init(Cipher.ENCRYPT_MODE, pubk);
        return cipher.doFinal(source);
    }

    public static CryptoHelper getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }

    public String encryptAes(String password, String sk) {
        String after = null;
        try {
            // SHA-256 always gives 32 bytes, so this is an AES-256 key whatever the length of sk.
            SecretKeySpec secretKeySpec = new SecretKeySpec(sha256(sk), "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            after = Base64Codec.encode(cipher.doFinal(password.getBytes()));
        } catch (Exception e) {
        }
        return after;
    }

    public static String randomString(int count) {
        char[] buf = new char[count];
        for (int idx = 0; idx < buf.length; ++idx) {
            // Each of the count characters is drawn uniformly from the 62 symbols; a count of 0
            // gives an empty string, and a negative count throws NegativeArraySizeException.
            buf[idx] = ALPHABET[random.nextInt(ALPHABET.length)];
        }
        return new String(buf);
    }
}
