package httpdns.request;

import app.dns.DnsManager;
import httpdns.debug.DebugFlags;
import httpdns.util.CodecUtils;
import httpdns.util.CryptoUtils;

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

import x.a0_2;
import x.c0_2;
import x.d0_2;
import x.h0;
import x.t_2;
import x.w_2;

public class HttpDnsClient {
    public static final a0_2 client;

    private static final SecureRandom nonceRandom = new SecureRandom();

    static {
        a0_2.b builder = new a0_2.b();
        CacheAwareDns dns = new CacheAwareDns();
        builder.c(dns);
        TimeUnit unit = TimeUnit.SECONDS;
        builder.h(5L, unit);
        builder.v = true;
        builder.f(5L, unit);
        a0_2 client1 = new a0_2(builder);

        client = client1;
    }

    public static String postEncrypted(String host, String sub3, String params) throws Exception {
        if (DebugFlags.enabled) {
            String.format("request url:%s, params:%s", sub3, params);
        }
        // random 6-character key for this request
        char[] nonceChars = new char[6];
        for (int i = 0; i < 6; i++) {
            nonceChars[i] = CryptoUtils.chars[nonceRandom.nextInt(62)];
        }
        String nonceStr = new String(nonceChars);

        String aesKeyCipher =
                CodecUtils.encode(
                        cipherRSA(
                                nonceStr.getBytes(), CodecUtils.decode("".getBytes())));

        if (CryptoUtils.instance == null) {
            CryptoUtils.instance = new CryptoUtils();
        }
        CryptoUtils cryptoUtils = CryptoUtils.instance;
        Objects.requireNonNull(cryptoUtils);
        String pdnsCipher = null;
        try {
            Cipher aesV2 = Cipher.getInstance("AES/CBC/PKCS7Padding");
            aesV2.init(1, new SecretKeySpec(CryptoUtils.toKeyBytes(nonceStr), "AES"), cryptoUtils.iv);
            pdnsCipher = CodecUtils.encode(aesV2.doFinal(params.getBytes()));
        } catch (Exception e) {
        }

        List<String> encodedNames = new ArrayList<>();
        List<String> encodedValues = new ArrayList<>();

        Objects.requireNonNull(pdnsCipher, "value == null");
        String encodeSet = "";
        encodedNames.add(w_2.c(encodeSet, encodeSet, false, false, true, true, null));
        encodedValues.add(w_2.c(pdnsCipher, encodeSet, false, false, true, true, null));

        Objects.requireNonNull(aesKeyCipher, "value == null");
        encodedNames.add(w_2.c(encodeSet, encodeSet, false, false, true, true, null));
        encodedValues.add(w_2.c(aesKeyCipher, encodeSet, false, false, true, true, null));
        d0_2.a reqBuilder = new d0_2.a();
        reqBuilder.g(sub3);
        reqBuilder.e(
                "POST",
                new t_2(encodedNames, encodedValues));

        String agent = DnsManager.getManager(host).getUserAgent();
        reqBuilder.c.a("User-Agent", agent);
        d0_2 request = reqBuilder.a();

        c0_2 client2 = (c0_2) client.b(request);
        byte[] responseBytes;
        try (h0 response = client2.c()) {
            if (response.c == 304) {
                return "304";
            }
            responseBytes = response.g_3.c();
        }

        String responseString = new String(responseBytes, "UTF-8");
        if (CryptoUtils.instance == null) {
            CryptoUtils.instance = new CryptoUtils();
        }
        cryptoUtils = CryptoUtils.instance;
        Objects.requireNonNull(cryptoUtils);

        if (responseString.length() == 0) {
            throw new Exception("Empty string");
        }

        String decrypted = null;
        try {
            Cipher aesV1 = Cipher.getInstance("AES/CBC/PKCS7Padding");
            aesV1.init(2, new SecretKeySpec(CryptoUtils.toKeyBytes(nonceStr), "AES"), cryptoUtils.iv);
            byte[] decryptBytes = aesV1.doFinal(CodecUtils.decode(responseString.getBytes()));
            decrypted = new String(decryptBytes);
        } catch (Exception e) {
        }

        return decrypted;
    }

    private static byte[] cipherRSA(byte[] content, byte[] publicKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKey);
        PublicKey rsaPublicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
        cipher.init(1, rsaPublicKey);
        return cipher.doFinal(content);
    }
}
