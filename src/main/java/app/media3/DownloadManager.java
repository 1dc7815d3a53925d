/*
 * Downloads a URL to a local file asynchronously through OkHttp, reporting progress, success or
 * failure through DownloadCallback. download adds the URL to the shared downloading set under lock
 * and enqueues the call. The OkHttp callback removes the URL again after a failure, or once the
 * response has been handled. The body is streamed into path + "_tmp" and renamed onto path only
 * after the whole body has been read.
 */
package app.media3;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    /**
     * getInstance creates this on its first call and returns the same object afterwards.
     */
    public static DownloadManager instance;
    /**
     * URLs with a request in flight; every add and remove happens under lock because the enqueue
     * callbacks run on OkHttp's threads.
     */
    public Set<String> downloading = new HashSet<>();
    public final Object lock = new Object();
    public final OkHttpClient client = new OkHttpClient();

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }

    public void download(String url, final String path, final DownloadCallback callback) {

        synchronized (lock) {
            downloading.add(url);
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call newCall = client.newCall(request);


        Callback enqueueCallback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Reports the failure before the URL leaves the downloading set.
                callback.onFailure2();
                synchronized (lock) {
                    downloading.remove(url);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the size is unknown, so progress is reported only
                    // when total is positive.
                    long total = response.body().contentLength();
                    File file = new File(path + "_tmp");
                    long sum = 0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percentage of bytes received, for example 512 of 2048 gives 512 *
                            // 1.0f / 2048 * 100 = 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 下载中
                            callback.onProgress(progress);
                        }
                    }
                    fos.flush();

                    // Deletes any existing file at path before renaming the temporary file onto
                    // it.
                    File retFile = new File(path);
                    if (retFile.exists()) {
                        retFile.delete();
                    }
                    file.renameTo(retFile);
                    // 下载完成
                    callback.onSuccess();
                } catch (Exception e) {
                    // Any exception here, including one raised while opening the body or writing
                    // the file, ends in onFailure2 rather than onSuccess.
                    callback.onFailure2();
                } finally {

                    // Runs on both the success and the failure path, so the URL stays in the set
                    // only while its request is running.
                    synchronized (lock) {
                        downloading.remove(url);
                    }

                    // Close errors are swallowed so that one failing close does not skip the
                    // other.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        };


        Call call = newCall;
        call.enqueue(enqueueCallback);
    }

    /**
     * For each response, either onSuccess or onFailure2 is called once, after any onProgress
     * calls; all of them arrive on OkHttp's callback thread.
     */
    public interface DownloadCallback {

        public void onProgress(int progress);

        public void onFailure2();

        public void onSuccess();
    }
}
