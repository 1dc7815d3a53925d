package app.video.player.disk;

import java.io.File;
import java.io.IOException;

/**
 * A directory of entries, one file per key. An edit writes "key.tmp"; completing it with success
 * renames that file to the key, so get sees only whole entries.
 */
public final class DiskCache {
    public final File directory;

    private DiskCache(File directory) {
        this.directory = directory;
    }

    public static DiskCache open(File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskCache(directory);
    }

    /** The entry's file, or null when there is none. */
    public synchronized File get(String key) {
        File file = new File(directory, key);
        return file.isFile() ? file : null;
    }

    public synchronized Editor edit(String key) {
        return new Editor(this, key);
    }

    public static void completeEdit(DiskCache owner, Editor editor, boolean success) throws IOException {
        synchronized (owner) {
            File temp = editor.getFile();
            if (!success) {
                temp.delete();
            } else if (!temp.renameTo(new File(owner.directory, editor.key))) {
                throw new IOException("cannot commit " + editor.key);
            }
        }
    }

    public static final class Editor {
        public final DiskCache owner;
        public final String key;
        public boolean committed;

        Editor(DiskCache owner, String key) {
            this.owner = owner;
            this.key = key;
        }

        /** Where the entry is written until it is committed. */
        public File getFile() {
            return new File(owner.directory, key + ".tmp");
        }

        public void abort() throws IOException {
            completeEdit(owner, this, false);
        }
    }
}
