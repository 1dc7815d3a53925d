/*
 * Provides the shared AES-CBC cipher and the SHA-256 key derivation used to encrypt request bodies
 * and decrypt responses. A lazily created single instance holds one Cipher and IV. Any caller that
 * reuses them must do init and doFinal while holding the instance's lock, as the synchronized
 * decrypt does. Keys come from hashing a string with SHA-256, which yields 32 bytes.
 */
package app.api2;

import app.sdk.EncodingUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
	/**
	 * Characters used to build random session keys; its 62 entries match the bound ApiClient
	 * passes to nextInt.
	 */
	public static char[] alphabet;
	public static AesCipher instance;
	public static Random random;

	static {
		AesCipher.alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
		AesCipher.random = new SecureRandom();
	}

	public Cipher cipher;
	public IvParameterSpec iv;

	public AesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
		this.iv = new IvParameterSpec("".getBytes());
		this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
	}

	public static AesCipher getInstance() throws NoSuchAlgorithmException, NoSuchPaddingException {
		if (AesCipher.instance == null) {
			AesCipher.instance = new AesCipher();
		}
		return AesCipher.instance;
	}

	/**
	 * Hashes the string's platform-default bytes with SHA-256 to give a 32-byte AES key. It
	 * returns null instead of throwing if anything in the hashing fails, including a null
	 * argument.
	 */
	public static byte[] sha256Key(String password) {
		try {
			MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
			sha256.update(password.getBytes());
			return sha256.digest();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The key is derived from the second argument, while the first is decoded with EncodingUtils
	 * and decrypted. Only a null or empty first argument throws; any failure while decrypting
	 * returns null. ApiClient calls it as decrypt(payload, sessionKey).
	 */
	public final synchronized String decrypt(String password, String text) throws Exception {
		if (password == null || password.length() == 0) {
			throw new Exception("Empty string");
		}
		try {
			byte[] key = sha256Key(text);
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			this.cipher.init(Cipher.DECRYPT_MODE, skeySpec, this.iv);
			byte[] encrypted = EncodingUtils.decode(password.getBytes());
			byte[] original = this.cipher.doFinal(encrypted);
			text = new String(original);
		} catch (Exception e) {
			text = null;
		}
		return text;
	}
}
