/*
 * Runs one resource load for CacheResLoadAdapter and answers through SVGAResLoadCallBack with
 * either a local file path or a failure. Only URLs whose path ends in ".svga" are handled. A
 * cached file is returned at once; otherwise the URL is downloaded to a temporary file, that file
 * is renamed, and the cache path is reported.
 */
package app.svga.adapter;

import android.net.Uri;

import com.talvetra.svgaplayer.adaptercallback.SVGAResLoadCallBack;

import java.io.File;

import app.base.util.FileUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves an .svga file from the cache, downloading it first when it is not cached yet.
 */
public final class SvgaDownloadTask implements Runnable {

    public final String url;

    public final CacheResLoadAdapter host;

    public final SVGAResLoadCallBack callback;

    public SvgaDownloadTask(String url, CacheResLoadAdapter host, SVGAResLoadCallBack callback) {
        this.url = url;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String url = this.url;
        CacheResLoadAdapter adapter = this.host;
        SVGAResLoadCallBack mCallback = this.callback;
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        try {
            if (FileUtil.endsWith(Uri.parse(url).getPath(), ".svga")) {
                File mFile = adapter.cacheFileFor(url);
                if (mFile.exists()) {
                    if (mCallback != null) {
                        String path = mFile.getPath();
                        Intrinsics.checkNotNullExpressionValue(path, "mFile.path");
                        mCallback.onResLoadSuccess(path);
                    }
                    return;
                }
                // The download is written to the file derived by swapTempSuffix(..., true) and
                // renamed with swapTempSuffix(..., false) only after download returns. Only then
                // is mFile's path reported as the result.
                File downloadTempFile = adapter.swapTempSuffix(mFile, true);
                try {
                    FileDownloader fileDownloader = FileDownloader.NONE;
                    String downloadTempPath = downloadTempFile.getPath();
                    Intrinsics.checkNotNullExpressionValue(downloadTempPath, "downloadTempFile.path");
                    FileDownloader.download(url, downloadTempPath);
                    downloadTempFile.renameTo(adapter.swapTempSuffix(downloadTempFile, false));
                    // With no callback, this check throws after the rename, and the catch below
                    // finds nothing to notify.
                    Intrinsics.checkNotNull(mCallback);
                    String cachePath = mFile.getPath();
                    Intrinsics.checkNotNullExpressionValue(cachePath, "mFile.path");
                    mCallback.onResLoadSuccess(cachePath);
                } catch (Exception exception) {
                    if (mCallback != null) {
                        mCallback.onResLoadFail();
                    }
                }
            } else if (mCallback != null) {
                mCallback.onResLoadFail();
            }
        } catch (Exception exception2) {
            if (mCallback != null) {
                mCallback.onResLoadFail();
            }
        }
    }
}
