package app.cache.task;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import app.executor.TaskExecutor;
import app.util.io.FileIoUtil;
import app.webview.callback.WeakCallback;
import app.webview.config.CacheDirectory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The web cache's packages: preload fetches a business's file into the kit's package folder.
 */
public class CacheStore {
    private static volatile CacheStore instance;

    private final OkHttpClient client = new OkHttpClient();

    public static CacheStore getInstance() {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads url in the background to package/&lt;bizName&gt;/&lt;file name of the url&gt;,
     * replacing an older copy only once the download is complete, and reports
     * {"bid", "path"} or the failure. Before the kit has a home folder it fails.
     */
    public void preload(final String bizName, final String url, final WeakCallback<?> callback) {
        TaskExecutor.execute(2, () -> {
            try {
                File packageDir = CacheDirectory.getPackageDir();
                if (packageDir == null) {
                    throw new IllegalStateException("no kit folder");
                }
                String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
                File dir = new File(packageDir, bizName);
                CacheDirectory.ensure(dir);
                File target = new File(dir, path.substring(path.lastIndexOf('/') + 1));
                File temp = new File(dir, target.getName() + ".tmp");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    FileIoUtil.copyStream(body.byteStream(), temp);
                }
                if (target.exists() && !target.delete() || !temp.renameTo(target)) {
                    temp.delete();
                    throw new IllegalStateException("cannot replace " + target);
                }
                if (callback != null) {
                    callback.onSuccess(new JSONObject().put("bid", bizName).put("path", target.getAbsolutePath()));
                }
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
