/*
 * Provides one lazily created, shared HTTP client wrapper whose handler turns plain maps, JSON,
 * raw bytes and files into blocking OkHttp calls and returns the response body as text. Each
 * public method of the handler builds its request body or query, then funnels through the private
 * post and execute helpers, which attach the headers built from a map and reject unsuccessful
 * statuses. The single OkHttpClient is shared by all calls, so its connection pool and timeouts
 * apply everywhere.
 */
package app.http;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds the HttpHandler that the web kit, its bridges and the log uploader send their requests
 * through. Every call blocks; a non-2xx answer throws IOException.
 */
public class DownloadManager2 {

    /**
     * Volatile is what makes the double-checked locking in getInstance work, so a thread never
     * sees a half-built manager.
     */
    private static volatile DownloadManager2 instance;

    /**
     * Connect and read timeouts are 60 seconds each, so a stalled server blocks the calling thread
     * for up to about a minute per phase.
     */
    private final HttpHandler httpHandler = new OkHttpHandler(new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build());

    /**
     * The unlocked first check skips synchronization once the instance exists, and the second
     * check inside the lock stops two racing threads from each creating one.
     */
    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    public HttpHandler getHttpHandler() {
        return httpHandler;
    }

    static final class OkHttpHandler implements HttpHandler {
        private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        private static final MediaType OCTET = MediaType.parse("application/octet-stream");

        private final OkHttpClient client;

        OkHttpHandler(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public String get(String url, Map<String, String> params, Map<String, String> header) throws Exception {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, before any request
            // is made.
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            // The headers built from the map replace any defaults on the builder, and execute
            // returns the body text or throws.
            return execute(new Request.Builder().url(builder.build()).headers(headers(header)).get().build());
        }

        @Override
        public String getErrorDetail(int code) {
            return "HTTP status " + code;
        }

        @Override
        public String getErrorMessage(int code) {
            // Execute and upload put this text in their IOException, so a 404 surfaces as the
            // message "HTTP 404".
            return "HTTP " + code;
        }

        @Override
        public String post(String url, Map<String, String> params, Map<String, String> header) throws Exception {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A null value goes out as an empty field, so {a=null} is sent as "a=".
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            return post(url, form.build(), header);
        }

        /** The map goes out as request headers. */
        @Override
        public String postBytes(String url, Map<String, String> request, byte[] requestBytes) throws Exception {
            // The bytes are sent as-is with type application/octet-stream.
            return post(url, RequestBody.create(OCTET, requestBytes), request);
        }

        @Override
        public String postJson(String url, JSONObject request, Map<String, String> header) throws Exception {
            // A null JSON object is sent as the body "{}".
            return post(url, RequestBody.create(JSON, request == null ? "{}" : request.toString()), header);
        }

        /** Each file goes under its form name, "file" where none is given. */
        @Override
        public String postMultipart(String url, Map<String, String> params, File[] files, String[] fileFormNames,
                Map<String, String> header) throws Exception {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // With three files and names ["img", null], the parts are named "img", "file"
                    // and "file".
                    String name = fileFormNames != null && i < fileFormNames.length && fileFormNames[i] != null
                            ? fileFormNames[i] : "file";
                    // The file's own name becomes the part's filename, and its content is read
                    // from disk when the request is written.
                    body.addFormDataPart(name, files[i].getName(), RequestBody.create(OCTET, files[i]));
                }
            }
            return post(url, body.build(), header);
        }

        @Override
        public void upload(String url, File file, Map<String, String> params, Map<String, String> header) throws Exception {
            // Its one caller (the image pre-download) fetches url into file and then reads the file.
            try (Response response = client.newCall(new Request.Builder().url(url).headers(headers(header)).build()).execute()) {
                // A non-2xx status or missing body throws before the target file is touched.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException(getErrorMessage(response.code()));
                }
                // REPLACE_EXISTING lets a repeated fetch overwrite the file; without it an
                // existing file would raise FileAlreadyExistsException.
                java.nio.file.Files.copy(response.body().byteStream(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }

        private String post(String url, RequestBody body, Map<String, String> header) throws IOException {
            return execute(new Request.Builder().url(url).headers(headers(header)).post(body).build());
        }

        /**
         * A null map yields an empty header set, so callers may pass null when they have no
         * headers.
         */
        private static Headers headers(Map<String, String> header) {
            Headers.Builder builder = new Headers.Builder();
            if (header != null) {
                for (Map.Entry<String, String> e : header.entrySet()) {
                    builder.add(e.getKey(), e.getValue());
                }
            }
            return builder.build();
        }

        private String execute(Request request) throws IOException {
            // Try-with-resources closes the response so its connection returns to the pool, which
            // is why the body is read inside the block.
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException(getErrorMessage(response.code()));
                }
                // string() reads the whole body into memory, decoding with the Content-Type
                // charset or UTF-8 when none is given.
                return response.body() == null ? "" : response.body().string();
            }
        }
    }
}
