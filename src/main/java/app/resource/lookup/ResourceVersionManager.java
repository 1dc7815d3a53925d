/*
 * Records a snapshot of an unpacked resource folder (its own timestamp and each subfolder's) that
 * ResourceInstaller compares on later launches.
 */
package app.resource.lookup;

import android.content.Context;

import com.core.glcore.util.PreferenceUtil;

import app.util.io.FileIoUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 资源版本的管理
 */
public final class ResourceVersionManager {

    /**
     * 生成资源版本，在资源包完全释放到目标目录之后调用，否则会返回错误的缓存状态
     */
    public final void writeVersionManifest(Context context, File dir) throws Exception {
        // Rounds down to whole seconds, e.g. 1234567 ms becomes 1234000, so a file system storing
        // seconds returns the same value.
        long lmSeconds = System.currentTimeMillis() / 1000L * 1000L;
        //过滤所有目录
        File[] fileList = dir.listFiles(DirectoryFilter.INSTANCE);
        JSONObject manifest = new JSONObject();
        manifest.putOpt("dir", lmSeconds);
        for (File file : fileList) {
            if (file != null) {
                manifest.putOpt(file.getName(), file.lastModified());
            }
        }

        File manifestFile = new File(dir, "LM");
        if (!manifestFile.exists()) {
            manifestFile.createNewFile();
        }
        FileIoUtil.writeText(manifestFile, manifest.toString());
        // Set after LM is written, because creating LM changes the folder's timestamp.
        dir.setLastModified(lmSeconds);
        PreferenceUtil.getEditor(context).putInt("DokiResourceVersionKey", 1).commit();
    }

    public static final ResourceVersionManager INSTANCE = new ResourceVersionManager();
}
