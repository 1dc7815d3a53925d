/*
 * Download callback for one sticker material. On success it checks the cached file, and if the
 * file holds data it loads it on the task executor through the loader's MaterialLoadTask. Every
 * other outcome reports the material's original path to a preview callback with the same rect and
 * index. Failure reports through the listener given at construction, while the success-side
 * fallbacks report through loader.previewCallback.
 */
package sticker.download;

import android.graphics.Rect;
import android.text.TextUtils;

import app.log.Logger;
import app.executor.TaskExecutor;
import app.media3.DownloadManager;

import java.io.File;

/**
 * 素材下载任务
 */
public class StickerDownloadTask implements DownloadManager.DownloadCallback {
    /**
     * index and rect are passed back unchanged with every result.
     */
    public final int index;
    public final Rect rect;
    public final MaterialInfo info;
    public final StickerUtils loader;
    public final File cacheFile;
    public final StickerUtils.PreviewCallback listener;

    public StickerDownloadTask(StickerUtils loader,
                               File cacheFile,
                               int index,
                               MaterialInfo info,
                               Rect rect,
                               StickerUtils.PreviewCallback listener) {
        this.loader = loader;
        this.cacheFile = cacheFile;
        this.index = index;
        this.info = info;
        this.rect = rect;
        this.listener = listener;
    }

    @Override
    public void onFailure2() {
        Logger.getInstance().logDebug("acme", "dev------下载变脸资源失败 " + info.url);
        StickerUtils.PreviewCallback l = this.listener;
        if (l != null) {
            // 下载失败的情况使用原来的 path
            l.onPreviewChanged(rect, info, info.path, index);
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess() {
        String absolutePath = cacheFile.getAbsolutePath();
        if (absolutePath != null) {
            // An empty path falls back to info.path.
            if (TextUtils.isEmpty(absolutePath)) {
                StickerUtils.PreviewCallback callback = loader.previewCallback;
                if (callback != null) {
                    callback.onPreviewChanged(rect, info, info.path, index);
                }
            } else {
                File file = new File(absolutePath);
                // A missing or zero-length file also falls back to info.path, so an empty download
                // is never loaded.
                if (file.exists() && file.length() > 0L) {
                    TaskExecutor.execute(2, loader.new MaterialLoadTask(absolutePath, index, info, rect));
                } else {
                    StickerUtils.PreviewCallback callback = loader.previewCallback;
                    if (callback != null) {
                        callback.onPreviewChanged(rect, info, info.path, index);
                    }
                }
            }
        }
    }
}
