package app.cache.task;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;

import app.bridge.db.DatabaseHelper;
import app.context.AppContext;
import app.executor.TaskExecutor;
import app.util.io.FileIoUtil;
import app.webview.callback.WeakCallback;
import app.webview.config.CacheDirectory;
import mklib.core.api.ConfigRequest;
import mklib.core.api.ConfigRequests;
import okhttp3.FormBody;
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
    /** The usage table of the cached pages. */
    public final DatabaseHelper databaseHelper = new DatabaseHelper(AppContext.context);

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

    /**
     * Asks the kit's check-update endpoint for the newest package of the business bizName, sending
     * the version it holds, and reports the answer's "data" or the failure.
     */
    public void checkUpdate(final String version, final String bizName, final WeakCallback<?> callback) {
        TaskExecutor.execute(2, () -> {
            try {
                ConfigRequest config = ConfigRequests.checkUpdate;
                if (config == null) {
                    throw new IllegalStateException("kit not set up");
                }
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : config.params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
                form.add("bid", bizName == null ? "" : bizName);
                form.add("version", version == null ? "" : version);
                Request.Builder request = new Request.Builder().url(config.url).post(form.build());
                for (Map.Entry<String, String> e : config.headers.entrySet()) {
                    request.header(e.getKey(), e.getValue());
                }
                JSONObject data;
                try (Response response = client.newCall(request.build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    data = new JSONObject(body.string()).optJSONObject("data");
                }
                if (data == null) {
                    throw new IllegalStateException("no data");
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    /** The package of bizName as it stands in the kit's package folder (its config read from there). */
    public ResourceStore getResource(String bizName) {
        ResourceStore resource = new ResourceStore(bizName);
        File packageDir = CacheDirectory.getPackageDir();
        if (packageDir != null) {
            resource.load(new File(packageDir, bizName).getPath());
        }
        return resource;
    }

    /** The key a page record of the page key, package version and title is kept under. */
    public static String buildKey(String key, long version, String title) {
        return key + "_" + version + "_" + title;
    }

    /**
     * Keeps the page key in the usage table, visited now; false when it could not be written. Type,
     * version and size are not kept.
     */
    public boolean store(String key, String title, int type, long version, long size) {
        synchronized (databaseHelper) {
            try {
                android.database.sqlite.SQLiteDatabase db = databaseHelper.open();
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("_id", key);
                values.put("visit", System.currentTimeMillis());
                return db.insertWithOnConflict("mk_usage", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE) != -1;
            } catch (Exception e) {
                return false;
            } finally {
                databaseHelper.close();
            }
        }
    }
}
