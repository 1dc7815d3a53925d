/*
 * Downloads one resource from a URL into a named cache directory, naming the file after the URL,
 * and keeps it only if MusicEditContract.isValid accepts it.
 */
package app.resource2;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;

import app.cache.task.FileNameUtils;
import app.http.DownloadManager2;
import app.http.HttpHandler;
import app.util.CoroutineUtils;

import java.io.File;

public class ResourceDownloadTask implements Runnable {

    public final String cacheDirName;
    public final String url;

    public ResourceDownloadTask(String cacheDirName, String url) {
        this.cacheDirName = cacheDirName;
        this.url = url;
    }

    @Override
    public void run() {

        File preImageCacheDir = CoroutineUtils.getCacheDir(cacheDirName);

        String fileName = FileNameUtils.getFileName(url);
        // A URL that yields no file name is skipped without any network call.
        if (TextUtils.isEmpty(fileName)) return;

        File targetFile = new File(preImageCacheDir, fileName);
        // An existing file is only replaced once the new download has been validated
        File tempFile;
        if (targetFile.exists()) {
            tempFile = new File(targetFile.getAbsolutePath() + ".gt");
        } else {
            tempFile = targetFile;
        }

        HttpHandler httpHandler = DownloadManager2.getInstance().getHttpHandler();
        try {
            // On failure the error is logged and the method returns before validation, so no
            // rename or delete happens.
            httpHandler.upload(url, tempFile, null, null);
        } catch (Exception e) {
            MDLog.printErrStackTrace(MusicEditContract.TAG, e);
            return;
        }

        if (MusicEditContract.isValid(tempFile)) {
            if (tempFile != targetFile) {
                targetFile.delete();
                tempFile.renameTo(targetFile);
            }
        } else {
            // When no earlier file existed, tempFile is targetFile itself, so an invalid download
            // leaves no file at the target path.
            tempFile.delete();
        }
    }
}
