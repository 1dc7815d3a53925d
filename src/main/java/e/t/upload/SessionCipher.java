/*
 * Holds crypto pieces for LogUploader: a 62-character alphabet and a SecureRandom used for session
 * keys, plus a per-instance AES/CBC/PKCS7Padding cipher and IV. The constructor declares the
 * exceptions that Cipher.getInstance can throw during field initialization.
 */
package e.t.upload;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

public final class SessionCipher {
    public static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static Random random = new SecureRandom();
    public IvParameterSpec iv = new IvParameterSpec("".getBytes());
    public static SessionCipher instance;
    public Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

    public SessionCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
    }

}
