/*
 * Writes one download model to disk, reporting start, finished or fail through DownloadManager
 * events, and on failure removing whatever file was written. DownloadManager.cancel runs on both
 * the normal and the throwing exit.
 */
package app.net;

import android.text.TextUtils;

import app.base.AppFiles;
import app.context.AppContext;

import java.io.File;
import java.io.IOException;

public final class ModelWriteTask implements Runnable {
    public final DownloadModel model;

    public ModelWriteTask(DownloadModel model) {
        this.model = model;
    }

    public void run() {
        DownloadModel model = this.model;
        DownloadManager instance;
        try {
            try {
                instance = DownloadManager.INSTANCE;
                instance.dispatch("start", model, "");
                String saveFile = instance.saveFile(model);
                // An empty path from saveFile counts as failure and goes to the cleanup below.
                if (TextUtils.isEmpty(saveFile)) {
                    throw new IOException("write to disk failed");
                }
                instance.dispatch("finished", model, saveFile);
            } catch (Exception e) {
                e.getMessage();
                try {
                    // Removes the model's file where saveFile writes it; a failed delete is
                    // reported, not rethrown, so "fail" is still dispatched.
                    File filesDir = AppContext.instance.getFilesDir();
                    // The directory is re-rooted under filesDir: filesDir /f and dirName /f/m
                    // become /f plus /m, so the file deleted is /f/m/<fileName>.
                    AppFiles.delete(new File(new File(filesDir, model.getDirName().replace(filesDir.getAbsolutePath(), "")), model.getFileName()));
                } catch (Throwable error) {
                    kotlin.ResultKt.createFailure(error);
                }
                instance = DownloadManager.INSTANCE;
                instance.dispatch("fail", model, "");
            }
        } catch (Throwable t) {
            // Catches what the inner handler lets through, such as an Error or a throw from
            // dispatching fail, cancels the model and rethrows.
            DownloadManager.INSTANCE.cancel(model);
            throw t;
        }
        instance.cancel(model);
    }
}
