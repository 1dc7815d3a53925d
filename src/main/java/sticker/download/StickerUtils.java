package sticker.download;

import android.graphics.Rect;

import com.galravan.mdlog.MDLog;

import java.io.File;

import app.media3.DownloadManager;
import app.storage.AppPaths;
import app.tools.cache.CacheUtil;
import app.utils.FileUtils;

/**
 * Where a dynamic sticker's material lives and whether it is there: a downloaded material zip is
 * unpacked into its own folder under the sticker directory, named by the cache key of its url, and
 * the preview then moves to that folder.
 */
public class StickerUtils {

    public interface PreviewCallback {
        void onPreviewChanged(Rect rect, MaterialInfo info, String path, int index);
    }

    public PreviewCallback previewCallback;

    /**
     * The unpacked material folder of info.
     */
    public static File materialFile(MaterialInfo info) {
        return new File(new File(AppPaths.stickerDir, "dynamic_sticker"), CacheUtil.getCacheKey(info.url));
    }

    /**
     * Downloaded when the material folder holds at least one file.
     */
    public static boolean isDownloaded(MaterialInfo info) {
        String[] files = materialFile(info).list();
        return files != null && files.length > 0;
    }

    public static boolean isDownloading(MaterialInfo info) {
        DownloadManager manager = DownloadManager.getInstance();
        synchronized (manager.lock) {
            return manager.downloading.contains(info.url);
        }
    }

    /**
     * Unpacks a downloaded material zip and moves the preview to the unpacked folder; a zip that
     * fails to unpack leaves the preview on the material's own path.
     */
    public class MaterialLoadTask implements Runnable {
        public final String zipPath;
        public final int index;
        public final MaterialInfo info;
        public final Rect rect;

        public MaterialLoadTask(String zipPath, int index, MaterialInfo info, Rect rect) {
            this.zipPath = zipPath;
            this.index = index;
            this.info = info;
            this.rect = rect;
        }

        @Override
        public void run() {
            String path = info.path;
            try {
                File dir = materialFile(info);
                FileUtils.unzip(zipPath, dir.getAbsolutePath(), true);
                path = dir.getAbsolutePath();
            } catch (Exception e) {
                MDLog.printErrStackTrace("StickerUtils", e);
            }
            PreviewCallback callback = previewCallback;
            if (callback != null) {
                callback.onPreviewChanged(rect, info, path, index);
            }
        }
    }
}
