// Stand-in for the MK web SDK's file helper: saves a file into the kit's album folder and tells the media scanner.
package talvetra.com.mklibrary.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mklib.core.config.MKFileConfigs;

public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Copies file as name into MKFileConfigs' album folder (imageDir under sdcardPath), or into the app's pictures
     * folder while those are unset. Returns the copy, or null when it could not be written.
     */
    public static File saveFile(Context context, File file, String name) {
        File folder;
        if (!TextUtils.isEmpty(MKFileConfigs.sdcardPath) && !TextUtils.isEmpty(MKFileConfigs.imageDir)) {
            folder = new File(MKFileConfigs.sdcardPath, MKFileConfigs.imageDir);
        } else {
            folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (folder == null || (!folder.isDirectory() && !folder.mkdirs())) {
            return null;
        }
        File target = new File(folder, name);
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            target.delete();
            return null;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return target;
    }
}
