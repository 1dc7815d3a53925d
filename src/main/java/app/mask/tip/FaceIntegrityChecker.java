/*
 * Decides whether an unpacked face directory still matches the LM index that FaceLoader.writeIndex
 * left in it. The directory's own modification time must equal the stored "dir" value, and the
 * remaining keys must name exactly the subdirectories present, each with its recorded modification
 * time. Any mismatch, missing or empty file, or exception gives false.
 */
package app.mask.tip;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MomentFace;

import app.util.io.FileIoUtil;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

public class FaceIntegrityChecker {
    public MomentFace face;

    public FaceIntegrityChecker(MomentFace face) {
        this.face = face;
    }

    public boolean isIntact() {
        MDLog.e("MomoVideoSDK", "--->完整性校验<----");
        File folder = FaceFiles.faceDir(face);
        if (folder == null) {
            return false;
        }
        File[] files = folder.listFiles();
        if (files == null || files.length <= 0) {
            return false;
        }
        File list = new File(folder, "LM");
        if (!list.exists() || list.length() <= 0) {
            return false;
        }
        try {
            String lmJson = FileIoUtil.readText(list);
            if (TextUtils.isEmpty(lmJson)) {
                return false;
            }
            JSONObject obj = new JSONObject(lmJson);
            long dirTime = obj.optLong("dir");
            // Any change to the folder's entries after indexing moves its modification time and
            // fails here.
            if (dirTime != folder.lastModified()) {
                return false;
            }
            obj.remove("dir");
            int len2 = obj.length();
            File[] subFolders = folder.listFiles(FaceFiles.DIRECTORY_FILTER);
            int len1 = subFolders == null ? 0 : subFolders.length;
            // Example: LM {"dir":1000,"a":2000} passes only for a folder with mtime 1000 holding
            // one subdirectory a with mtime 2000; an extra or missing subdirectory fails on this
            // count.
            if (len1 == len2) {
                // With no subdirectories and no entries there is nothing more to compare, and the
                // check passes.
                if (len2 != 0 || len1 != len2) {
                    File subFolder;
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String filename = keys.next();
                        subFolder = new File(folder, filename);
                        if (!subFolder.exists() || !subFolder.isDirectory()
                                || obj.optLong(filename) != subFolder.lastModified()) {
                            return false;
                        }
                    }
                }
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }
}
