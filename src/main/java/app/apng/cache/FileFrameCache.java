/*
 * Supplies a frame cache from a file on disk: the load copies that file into the cache folder, and
 * the first frame is decoded straight from its path.
 */
package app.apng.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.base.AppFiles;

import java.io.File;

public class FileFrameCache extends FrameCache {
    public String path;

    public FileFrameCache(String path, boolean autoLoad) {
        super(autoLoad);
        this.path = path;
        File file = new File(this.path);
        fileName = file.getName();
        init();
    }

    @Override
    public void writeSource(File target) throws Exception {
        AppFiles.copyFile(new File(path), target);
    }

    @Override
    public Bitmap decodeSource() {
        return BitmapFactory.decodeFile(path);
    }
}
