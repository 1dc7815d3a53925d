package app.devtools;

import java.io.File;

/** Moves a file or folder of the mirrored project to another path under it. */
public class MoveTask implements Runnable {
    public final HotReloadServer.Callback callback;
    public final String oldPath;
    public final String newPath;

    public MoveTask(HotReloadServer.Callback callback, String oldPath, String newPath) {
        this.callback = callback;
        this.oldPath = oldPath;
        this.newPath = newPath;
    }

    @Override
    public void run() {
        try {
            File from = new File(callback.root, oldPath);
            File to = target(from);
            to.getParentFile().mkdirs();
            from.renameTo(to);
        } finally {
            callback.pendingTasks.decrementAndGet();
        }
    }

    File target(File from) {
        return new File(callback.root, newPath);
    }
}
