/*
 * Uploads a log file as a multipart POST. The POST carries a random AES session key wrapped with
 * RSA and an AES-encrypted JSON object of device id, app id and timestamp. upload delegates to
 * doUpload and turns any exception into false. doUpload builds the key, body and request in order,
 * then blocks on the call. The shared SessionCipher singleton supplies the AES cipher and IV.
 */
package e.t.upload;

import android.text.TextUtils;

import com.mm.mmfile.IMMFileUploader;

import java.io.File;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.resource.core.Base64Codec;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogUploader implements IMMFileUploader {
    /**
     * One client is shared by all instances. The 15 s write timeout covers sending the file body,
     * and the 5 s read timeout covers waiting for the reply.
     */
    public static final OkHttpClient httpClient;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(5L, TimeUnit.SECONDS);
        httpClient = builder.build();
    }

    public String deviceId;
    public String appId;

    public LogUploader(String deviceId, String appId) {
        this.appId = appId;
        this.deviceId = deviceId;
    }

    public final boolean doUpload(File file) throws Exception {
        // A null or empty id returns false before any crypto or network work.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(appId)) {
            return false;
        }
        // build params
        JSONObject object = new JSONObject();
        object.put("deviceId", deviceId);
        object.put("appId", appId);
        object.put("timestamp", System.currentTimeMillis());
        // key + cipher params
        final char[] keyChars = new char[16];
        for (int i = 0; i < 16; i++) {
            // nextInt(62) returns 0 to 61, which matches the alphabet length of 62, so every index
            // is valid.
            keyChars[i] = SessionCipher.alphabet[SessionCipher.random.nextInt(62)];
        }
        final String key = new String(keyChars);
        final byte[] keyData = key.getBytes();
        final Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        final byte[] encoded = Base64Codec.decode("".getBytes());
        final X509EncodedKeySpec spec = new X509EncodedKeySpec(encoded);
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
        // The session key is encrypted with RSA PKCS#1 v1.5 and then Base64-encoded so it can
        // travel as a text form field.
        final String encryptKey = Base64Codec.encode(rsa.doFinal(keyData));
        // cipher body
        if (SessionCipher.instance == null) {
            // Created lazily on the first upload and reused by later ones.
            SessionCipher.instance = new SessionCipher();
        }
        final SessionCipher sessionCipher = SessionCipher.instance;
        final String plainBody = object.toString();
        String cipherBody = null;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "AES");
            // Re-initialized with this call's key each time, so no key from an earlier upload
            // carries over.
            sessionCipher.cipher.init(Cipher.ENCRYPT_MODE, keySpec, sessionCipher.iv);
            cipherBody = Base64Codec.encode(sessionCipher.cipher.doFinal(plainBody.getBytes()));
        } catch (Exception e) {
            // on failure cipherBody stays null
        }
        // make multi body
        final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder("");
        bodyBuilder.setType(MultipartBody.FORM);
        final MediaType mediaType = MediaType.parse("application/octet-stream");
        bodyBuilder.addFormDataPart("", encryptKey);
        bodyBuilder.addFormDataPart("", cipherBody);
        // The log travels as application/octet-stream under the part name logFile, keeping the
        // file's own name.
        bodyBuilder.addFormDataPart("logFile", file.getName(), RequestBody.create(mediaType, file));
        // build request
        final MultipartBody multipartBody = bodyBuilder.build();
        Request.Builder builder = new Request.Builder();
        builder.url("https://upload.example/v2/log/client/upload");
        builder.method("POST", multipartBody);
        final Request request = builder.build();
        // post
        final Response response = httpClient.newCall(request).execute();
        if (response.isSuccessful()) {
            final byte[] data = response.body().bytes();
            final String text = new String(data, "UTF-8");
            final JSONObject result = new JSONObject(text);
            // Success requires an HTTP success status and a JSON body whose looked-up integer is
            // 0. A missing field defaults to -1 and counts as failure.
            if (result.optInt("", -1) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean upload(File file) {
        try {
            return doUpload(file);
        } catch (Exception ignore) {
            ignore.printStackTrace();
            return false;
        }
    }
}
