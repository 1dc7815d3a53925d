/*
 * Sends a form POST for a named action and returns the response JSON as a string. request adds the
 * device id, the app id and the signing certificate's SHA-1 fingerprint to the params and
 * serialises them to JSON. It encrypts that JSON with AES under a SHA-256 of a fresh random
 * 12-character key, and sends the key itself RSA-encrypted alongside. When the response code field
 * is 0, the encrypted payload under data is decrypted with the same key and replaces data.
 * Subclasses supply only the User-Agent.
 */
package app.api2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import app.media.util.AppUtils;
import app.sdk.EncodingUtils;
import app.context.AppContext;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class ApiClient {
	/**
	 * Filled lazily on the first request and reused for the life of the process.
	 */
	public static String deviceId;
	public static final OkHttpClient httpClient;

	static {
		// One shared client for every request, with a 5 s connect timeout and a 15 s read timeout.
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.readTimeout(15, TimeUnit.SECONDS);
		builder.connectTimeout(5, TimeUnit.SECONDS);
		httpClient = builder.build();
	}

	public String request(String action, Map<String, String> params) throws Exception {

		if (params == null)
			params = new HashMap<>(3);

		if (TextUtils.isEmpty(deviceId)) deviceId = AppUtils.getUniqueId(AppContext.context);
		// These entries are written into the caller's own map, so a map reused across calls keeps
		// them afterwards.
		params.put("deviceId", deviceId);
		params.put("appId", AppUtils.appId);
		// SHA1 fingerprint of the signing certificate, as colon-separated hex
		PackageManager pm = AppContext.context.getPackageManager();
		PackageInfo packageinfo = pm.getPackageInfo(AppContext.context.getPackageName(), PackageManager.GET_SIGNATURES);
		byte[] cert = packageinfo.signatures[0].toByteArray();
		MessageDigest md = MessageDigest.getInstance("SHA1");
		byte[] publicKey = md.digest(cert);
		StringBuilder hexString = new StringBuilder();
		// Each digest byte becomes two uppercase hex digits and a colon, so 0x0A gives "0A:".
		// SHA-1 yields 20 such pairs.
		for (int i = 0; i < publicKey.length; i++) {
			String appendString = Integer.toHexString(0xFF & publicKey[i])
					.toUpperCase(Locale.US);
			if (appendString.length() == 1)
				hexString.append("0");
			hexString.append(appendString);
			hexString.append(":");
		}
		String result = hexString.toString();
		// Drops the trailing colon, leaving values shaped like "AB:CD:...:EF".
		params.put("keystoreSha1", result.substring(0, result.length() - 1));
		MDLog.i("Cosmos-API", "action: %s request：%s", action, params);
		FormBody.Builder form = new FormBody.Builder();
		// random session key for the AES layer, sent RSA-encrypted
		char[] keyChars = new char[12];
		for (int i = 0; i < 12; i++) {
			// nextInt(62) covers the whole alphabet, so each of the 12 characters is one of 62
			// symbols.
			keyChars[i] = AesCipher.alphabet[AesCipher.random.nextInt(62)];
		}
		String key = new String(keyChars);
		JSONObject data = new JSONObject();
		for (String k : params.keySet()) {
			data.put(k, params.get(k));
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(EncodingUtils.decode("".getBytes()));
		cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(publicKeySpec));
		// The RSA layer carries only the plaintext key string. The same string is needed again
		// below to decrypt the response.
		String keyRsa = EncodingUtils.encode(cipher.doFinal(key.getBytes()));
		Objects.requireNonNull(keyRsa, "value == null");
		form.add("", keyRsa);
		AesCipher aes = AesCipher.getInstance();
		// The JSON is encoded with EncodingUtils before AES encryption, so the server must decode
		// the plaintext after decrypting it.
		String encodedData = EncodingUtils.encode(data.toString().getBytes());
		String bodyAes = null;
		try {
			SecretKeySpec keySpec = new SecretKeySpec(AesCipher.sha256Key(key), "AES");
			// Locks the shared instance because its single Cipher is stateful. decrypt is
			// synchronized on the same object, so init and doFinal from the two paths never
			// interleave.
			synchronized (aes) {
				aes.cipher.init(Cipher.ENCRYPT_MODE, keySpec, aes.iv);
				bodyAes = EncodingUtils.encode(aes.cipher.doFinal(encodedData.getBytes()));
			}
		} catch (Exception ignored) {
		}
		// Any encryption failure is swallowed above and surfaces here as a NullPointerException.
		Objects.requireNonNull(bodyAes, "value == null");
		form.add("", bodyAes);
		Request.Builder builder = new Request.Builder();
		String url = "https://video-api.example/video/index/".concat(action);
		builder.url(url);
		builder.post(form.build());
		builder.addHeader("User-Agent", getUserAgent());
		Request request = builder.build();
		// Synchronous call that blocks the current thread until the whole body is read.
		byte[] body = httpClient.newCall(request).execute().body().bytes();
		String result1 = new String(body, "UTF-8");
		MDLog.i("Cosmos-API", "action: %s response：%s", action, result1);
		// For play, the decrypted text must parse as a JSON array. There is no emptiness check, so
		// an empty payload makes decrypt throw and request fails.
		if ("play".equals(action)) {
			JSONObject rjo = new JSONObject(result1);
			if (rjo.optInt("", -1) == 0) {
				JSONObject encryptedBody = rjo.getJSONObject("data");
				String pl = encryptedBody.optString("");
				JSONArray list = new JSONArray(AesCipher.getInstance().decrypt(pl, key));
				rjo.put("data", list);
				result1 = rjo.toString();
			}
		} else {
			JSONObject rjo = new JSONObject(result1);
			if (rjo.optInt("", -1) == 0) {
				JSONObject encryptedBody = rjo.getJSONObject("data");
				String pl = encryptedBody.optString("");
				// Other actions return the response unchanged when the payload is empty; otherwise
				// the decrypted text must be a JSON object.
				if (!TextUtils.isEmpty(pl)) {
					JSONObject list = new JSONObject(AesCipher.getInstance().decrypt(pl, key));
					rjo.put("data", list);
					result1 = rjo.toString();
				}
			}
		}
		return result1;
	}

	public abstract String getUserAgent();
}
