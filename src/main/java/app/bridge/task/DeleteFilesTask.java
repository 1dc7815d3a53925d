/*
 * Deletes local files listed in a JSON array of path or URL strings. Each entry is mapped to a
 * File, and entries that map to nothing, do not exist or are directories are skipped.
 */
package app.bridge.task;

import java.io.File;

import org.json.JSONArray;

import app.cache.task.FileNameUtils;

public class DeleteFilesTask implements Runnable {
    public DeleteFilesTask(ResourceBridge bridge, JSONArray files) {
        this.files = files;
    }

    public final JSONArray files;

    @Override
    public void run() {
        for (int i = 0; i < files.length(); i++) {
            File file = FileNameUtils.toFile(files.optString(i));
            if (file == null || !file.exists() || !file.isFile()) {
                continue;
            }
            file.delete();
        }
    }
}
