package app.devtools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.logging.Logger;

/** Writes a file the IDE sent into the mirrored project, replacing what was there. */
public class UpdateTask implements Runnable {
    public final HotReloadServer.Callback callback;
    public final String path;
    public final InputStream content;

    public UpdateTask(HotReloadServer.Callback callback, String path, InputStream content) {
        this.callback = callback;
        this.path = path;
        this.content = content;
    }

    @Override
    public void run() {
        File file = new File(callback.root, path);
        file.getParentFile().mkdirs();
        try (InputStream in = content; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.debug("HotReloadHelper", "writeFailed", path, e);
        } finally {
            callback.pendingTasks.decrementAndGet();
        }
    }
}
