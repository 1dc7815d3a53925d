package app.fdt;

import app.sdk.EncodingUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import kotlin.text.Charsets;

public final class RsaUtils {

    // Decrypts Base64 content with a Base64 public key, in blocks of 64 bytes.
    public static final String decrypt(String publicKey, String content) throws Exception {
        byte[] bytes = publicKey.getBytes(Charsets.UTF_8);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(EncodingUtils.decode(bytes)));
        Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        instance.init(2, key);
        Charset forName = Charset.forName("utf-8");
        byte[] contentBytes = content.getBytes(forName);
        byte[] data = EncodingUtils.decode(contentBytes);
        int length = data.length;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int offset = 0;
        int blockIndex = 0;
        while (true) {
            int remaining = length - offset;
            if (remaining <= 0) {
                break;
            }
            byte[] block;
            if (remaining > 64) {
                block = instance.doFinal(data, offset, 64);
            } else {
                int blockSize = 64;
                if (remaining <= 64) {
                    blockSize = remaining;
                }
                block = instance.doFinal(data, offset, blockSize);
            }
            byteArrayOutputStream.write(block, 0, block.length);
            blockIndex++;
            offset = blockIndex * 64;
        }
        byte[] toByteArray = byteArrayOutputStream.toByteArray();
        return new String(toByteArray, Charsets.UTF_8);
    }
}
