package app.devtools;

import java.io.File;

/** Removes a file or folder the IDE deleted from the mirrored project. */
public class DeleteTask implements Runnable {
    public final HotReloadServer.Callback callback;
    public final String path;

    public DeleteTask(HotReloadServer.Callback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            delete(new File(callback.root, path));
        } finally {
            callback.pendingTasks.decrementAndGet();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
