package app.justice;

import android.text.TextUtils;
import android.util.Pair;

import com.galravan.mdlog.MDLog;
import com.talvetra.justice.Justice;

import java.io.File;
import java.util.ArrayList;

import app.base.Md5Utils;
import app.base.media.JusticePredictor;
import app.context.AppContext;
import app.net.DownloadListener;
import app.net.DownloadManager;
import app.net.DownloadModel;
import app.storage.kv.KvFacade;

/**
 * Where the moderation models and their native library come from, where they are kept once
 * downloaded (the path is stored under the MD5 of the URL), and picture detection over them.
 */
public final class JusticeManager {
    public static final JusticeManager INSTANCE = new JusticeManager();

    public static String soUrl = "";
    public static String pornHighUrl = "";
    public static String politHighUrl = "";
    public static String pornVideoUrl = "";
    public static String ocrUrl = "";
    public static String extraModelUrl = "";
    public static JusticePredictor justicePicture;
    public static JusticePredictor justiceVideo;

    public static void setSoUrl(String url) {
        soUrl = url;
    }

    public static String getSoUrl() {
        return soUrl;
    }

    public static String getPornHighUrl() {
        return pornHighUrl;
    }

    public static String getPolitHighUrl() {
        return politHighUrl;
    }

    public static String getPornVideoUrl() {
        return pornVideoUrl;
    }

    public static String getExtraModelUrl() {
        return extraModelUrl;
    }

    public static String getModelDir() {
        return new File(AppContext.getContext().getFilesDir(), "justice/model").getAbsolutePath();
    }

    public static String getSoDir() {
        return new File(AppContext.getContext().getFilesDir(), "justice/so").getAbsolutePath();
    }

    /** The downloaded file's path stored under key (the MD5 of its URL), or def. */
    public static String getDownloadedPath(String key, String def) {
        return KvFacade.getString(key, def);
    }

    public String resolveFilePath(String key, String def) {
        return getDownloadedPath(key, def);
    }

    /** Downloads a model unless it is already here. */
    public static void preloadModel(DownloadModel model) {
        if (!TextUtils.isEmpty(getDownloadedPath(Md5Utils.md5(model.getUrl()), ""))) {
            return;
        }
        DownloadManager.INSTANCE.enqueue(model, new DownloadListener() {
            @Override
            public void onStart(DownloadModel model) {
            }

            @Override
            public void onFinish(DownloadModel model, String path) {
                KvFacade.putValue(Md5Utils.md5(model.getUrl()), path);
            }

            @Override
            public void onFail(DownloadModel model) {
            }
        });
    }

    public static void loadSo() {
        String path = getDownloadedPath(Md5Utils.md5(soUrl), "");
        try {
            System.load(path);
        } catch (Throwable e) {
            MDLog.printErrStackTrace("JusticeManager", e, "loadSo failed: " + path);
        }
    }

    /** The picture models' verdict on the file at path, or "" while the models are not here. */
    public static String detectPicture(String path) {
        String pornHigh = getDownloadedPath(Md5Utils.md5(pornHighUrl), "");
        String politHigh = getDownloadedPath(Md5Utils.md5(politHighUrl), "");
        if (TextUtils.isEmpty(pornHigh) || TextUtils.isEmpty(politHigh)) {
            return "";
        }
        try {
            if (justicePicture == null) {
                ArrayList<Pair<String, String>> configs = new ArrayList<>();
                configs.add(new Pair<>("AntiPornHighPrecision", pornHigh));
                configs.add(new Pair<>("AntiPolitHighPrecision", politHigh));
                justicePicture = new JusticePredictor(new Justice(configs));
            }
            String res = justicePicture.predict(path);
            return res != null ? res : "";
        } catch (Throwable e) {
            MDLog.printErrStackTrace("JusticeManager", e, "detectPicture failed");
            return "";
        }
    }
}
