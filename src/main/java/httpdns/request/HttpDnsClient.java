/*
 * Sends form-encoded POST requests whose body is AES-encrypted with a fresh per-request key. That
 * key is RSA-encrypted and sent in a second field, and the reply is decrypted with the same key.
 * The shared OkHttpClient resolves through CacheAwareDns and uses 5-second timeouts. The method
 * returns the literal "304" on Not Modified, and null when decryption fails.
 */
package httpdns.request;

import app.dns.DnsManager;
import httpdns.debug.DebugFlags;
import app.api2.AesCipher;
import app.sdk.EncodingUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpDnsClient {
    /**
     * Built once in the static initializer and reused for every call.
     */
    public static final OkHttpClient client;

    private static final SecureRandom nonceRandom = new SecureRandom();

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        CacheAwareDns dns = new CacheAwareDns();
        // Every connection goes through the cached record before system DNS.
        builder.dns(dns);
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(5L, unit);
        builder.followRedirects(true);
        builder.readTimeout(5L, unit);
        OkHttpClient client1 = builder.build();

        client = client1;
    }

    /**
     * host selects the DnsManager whose user agent is sent, sub3 is the full request URL, and
     * params is the plaintext body before encryption.
     */
    public static String postEncrypted(String host, String sub3, String params) throws Exception {
        if (DebugFlags.enabled) {
            String.format("request url:%s, params:%s", sub3, params);
        }
        // random 16-character key for this request
        char[] nonceChars = new char[16];
        for (int i = 0; i < 16; i++) {
            // Indices run from 0 to 61, so alphabet must hold at least 62 characters.
            nonceChars[i] = AesCipher.alphabet[nonceRandom.nextInt(62)];
        }
        String nonceStr = new String(nonceChars);

        // The nonce bytes are RSA-encrypted with the decoded public key and then encoded for the
        // form field.
        String aesKeyCipher =
                EncodingUtils.encode(
                        cipherRSA(
                                nonceStr.getBytes(), EncodingUtils.decode("".getBytes())));

        AesCipher cryptoUtils = AesCipher.getInstance();
        Objects.requireNonNull(cryptoUtils);
        String pdnsCipher = null;
        try {
            Cipher aesV2 = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; the key is sha256Key of the nonce and the IV comes
            // from the shared AesCipher instance, and the decrypt step below must use the same
            // pair.
            aesV2.init(1, new SecretKeySpec(AesCipher.sha256Key(nonceStr), "AES"), cryptoUtils.iv);
            pdnsCipher = EncodingUtils.encode(aesV2.doFinal(params.getBytes()));
        } catch (Exception e) {
        }

        FormBody.Builder form = new FormBody.Builder();

        // If encryption failed, pdnsCipher is still null and the request stops here with a
        // NullPointerException.
        Objects.requireNonNull(pdnsCipher, "value == null");
        form.add("", pdnsCipher);

        Objects.requireNonNull(aesKeyCipher, "value == null");
        form.add("", aesKeyCipher);
        Request.Builder reqBuilder = new Request.Builder();
        reqBuilder.url(sub3);
        reqBuilder.method(
                "POST",
                form.build());

        String agent = DnsManager.getManager(host).getUserAgent();
        reqBuilder.addHeader("User-Agent", agent);
        Request request = reqBuilder.build();

        byte[] responseBytes;
        // try-with-resources closes the response on every path, including the early 304 return.
        try (Response response = client.newCall(request).execute()) {
            if (response.code() == 304) {
                return "304";
            }
            responseBytes = response.body().bytes();
        }

        String responseString = new String(responseBytes, "UTF-8");
        cryptoUtils = AesCipher.getInstance();
        Objects.requireNonNull(cryptoUtils);

        // An empty body is treated as an error, not as an empty answer.
        if (responseString.length() == 0) {
            throw new Exception("Empty string");
        }

        String decrypted = null;
        try {
            Cipher aesV1 = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 2 is Cipher.DECRYPT_MODE with the same derived key and IV as the request; on
            // failure decrypted stays null and is returned.
            aesV1.init(2, new SecretKeySpec(AesCipher.sha256Key(nonceStr), "AES"), cryptoUtils.iv);
            byte[] decryptBytes = aesV1.doFinal(EncodingUtils.decode(responseString.getBytes()));
            decrypted = new String(decryptBytes);
        } catch (Exception e) {
        }

        return decrypted;
    }

    /**
     * Encrypts content with an RSA public key given as X.509-encoded bytes, using PKCS#1 v1.5
     * padding.
     */
    private static byte[] cipherRSA(byte[] content, byte[] publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        PublicKey rsaPublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        cipher.init(1, rsaPublicKey);
        return cipher.doFinal(content);
    }
}
