/*
 * Resolves on-disk locations for face resources: one "faces" root under app storage and one
 * subdirectory per face id and version.
 */
package app.mask.tip;

import com.mm.recorduisdk.bean.MomentFace;

import app.storage.AppPaths;

import java.io.File;
import java.io.FileFilter;

public class FaceFiles {

    public static File cachedDir;

    public static File faceDir(MomentFace face) {
        File root = rootDir();
        // Example: id abc with version 3 maps to root/abc_3; the root is created even when face is
        // null.
        return face == null ? null : new File(root, String.format("%s_%s", face.id, face.version));
    }


    public static File rootDir() {
        // The cached root is reused only while it still exists, so a deleted directory is rebuilt
        // on the next call.
        if (cachedDir != null && cachedDir.exists()) {
            return cachedDir;
        }

        File f = new File(AppPaths.storageDir, "faces");
        if (!f.exists()) {
            f.mkdirs();
        }
        // The .nomedia marker keeps Android's media scanner out of the face files; failing to
        // create it is only logged.
        File nomedia = new File(f, ".nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedDir = f;
    }

    public static final FileFilter DIRECTORY_FILTER = new FileFilter() {

        @Override
        public boolean accept(File file) {
            return file.isDirectory();

        }
    };
}
