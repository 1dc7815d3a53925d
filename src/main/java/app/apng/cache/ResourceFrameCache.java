/*
 * Supplies a frame cache from a raw app resource, named in the cache by the resource's entry name.
 * The load copies the resource's bytes into the cache folder, and the first frame is decoded from
 * a fresh stream of the resource. Both open it through the app-wide context rather than the one
 * passed to the constructor.
 */
package app.apng.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.context.AppContext;
import app.mls.core.SdkUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ResourceFrameCache extends FrameCache {
    public int resourceId;

    public ResourceFrameCache(Context context, int resourceId, boolean autoLoad) {
        super(autoLoad);
        this.resourceId = resourceId;
        Resources resources = context.getResources();
        fileName = resources.getResourceEntryName(resourceId);
        init();
    }

    @Override
    public void writeSource(File destFile) throws Exception {
        InputStream inputStream = AppContext.context.getResources().openRawResource(this.resourceId);
        FileOutputStream fileOutputStream;
        try {
            // If the output file cannot be opened, the input is closed here before rethrowing,
            // since the finally below is not reached yet.
            fileOutputStream = new FileOutputStream(destFile);
        } catch (Exception e) {
            SdkUtil.closeAllQuietly(inputStream);
            throw e;
        }
        byte[] buffer = new byte[1024];
        int length;
        ByteArrayOutputStream baos = null;
        // The whole resource is gathered in memory in 1024-byte reads and then written to the
        // target in one call.
        try {
            baos = new ByteArrayOutputStream();
            while ((length = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            byte[] bytes = baos.toByteArray();
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } finally {
            // Closes all three streams whether the copy succeeded or threw.
            SdkUtil.closeAllQuietly(baos, inputStream, fileOutputStream);
        }
    }

    @Override
    public Bitmap decodeSource() {
        InputStream inputStream = AppContext.context.getResources().openRawResource(this.resourceId);
        try {
            return BitmapFactory.decodeStream(inputStream);
        } finally {
            SdkUtil.closeAllQuietly(inputStream);
        }
    }
}
