/*
 * Opens a file with the system viewer and queues a download through DownloadManager. installApk
 * builds an ACTION_VIEW intent on a FileProvider URI from Android N on, or on a plain file URI
 * before that, and turns any failure into false. downloadApk names the file from the URL and saves
 * it in the app's external files directory. It returns true once the request is queued, not when
 * the download ends.
 */
package app.dialog;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.context.AppContext;
import app.util.MiscUtils;

import com.google.common.net.MediaType;

import java.io.File;

/**
 * Apk下载安装工具类
 */
public class ApkUtils {

    public static final String TAG = "e.m.a.y.c";

    public static boolean installApk(Context context, File file, String mimeType) {
        try {
            if (!file.exists()) {
                // 下载文件不存在
                return false;
            }

            Intent intent = new Intent();
            // 执行动作
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority, the package name plus ".fileprovider", must match a provider the
                // app declares; otherwise getUriForFile throws and the catch returns false.
                uri = FileProvider.getUriForFile(context, AppContext.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            // 执行的数据类型
            intent.setDataAndType(uri, mimeType);

            if (mimeType != null) {
                // Guava's ANY_VIDEO_TYPE has the type "video", so any video/... MIME type gets the
                // extra.
                if (mimeType.startsWith(MediaType.ANY_VIDEO_TYPE.type())) {
                    intent.putExtra("oneshot", 0);
                }
            }

            context.startActivity(intent);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean downloadApk(Context context, String url, String title, String mimeType) {
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request req = new DownloadManager.Request(uri);
        req.setTitle(TextUtils.isEmpty(title) ? uri.getLastPathSegment() : title);

        req.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        String fileName = "";

        if (!TextUtils.isEmpty(url)) {
            int lastIndexOf = url.lastIndexOf("/");
            int questionIndex = url.lastIndexOf("?");
            // For ".../dl/demo-1.2.apk?v=3" the "?" comes after the last "/", giving
            // "demo-1.2.apk", which the next step cuts to "demo-1.2". A URL with no "/" is taken
            // whole.
            if (questionIndex > lastIndexOf) {
                //如果？在最后部分，则有参数
                fileName = url.substring(lastIndexOf + 1, questionIndex);
            } else {
                fileName = url.substring(lastIndexOf + 1);
            }

            //如果文件名中带“.”，则去掉扩展名
            if (fileName.contains(".")) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }
        }

        fileName = MiscUtils.appendTwoStrings(new StringBuilder(), fileName, ".apk");

        // This uses AppContext.context rather than the context argument. The null type places the
        // file at the root of the external files directory.
        req.setDestinationInExternalFilesDir(AppContext.context, null, fileName);
        req.setMimeType(mimeType);
        req.setVisibleInDownloadsUi(true);
        dm.enqueue(req);
        return true;
    }
}
