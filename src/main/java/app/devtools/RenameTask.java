package app.devtools;

import java.io.File;

/** Renames a file or folder of the mirrored project in place: newName is its new name in the same folder. */
public class RenameTask extends MoveTask {
    public RenameTask(HotReloadServer.Callback callback, String path, String newName) {
        super(callback, path, newName);
    }

    @Override
    File target(File from) {
        return new File(from.getParentFile(), newPath);
    }
}
