/*
 * Ensures the resource zip bundled in assets is unpacked under an "internal" folder in app
 * storage, and builds paths into it. installResource first resolves that folder and creates it
 * with a .nomedia file, then checks whether an earlier unpack is still complete. Only when that
 * check fails does it copy the zip from assets, unpack it, and have ResourceVersionManager write a
 * fresh manifest and version. getResourceDir repeats the folder setup and returns the unpack
 * folder, which getMaskPaths uses; both installResource and getResourceDir lazily set the shared
 * ResourceStorage.internalDir.
 */
package app.resource.lookup;

import android.content.Context;
import android.text.TextUtils;

import com.core.glcore.util.FileUtil;
import com.core.glcore.util.PreferenceUtil;

import app.context.AppContext;
import app.feature.resource.storage.ResourceStorage;
import app.util.io.FileIoUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 解压资源到指定目录
 */
public final class ResourceInstaller {

    /**
     * 拷贝assets下的内部资源包到内部存储
     *
     * @param context 上下文
     */
    public static final void installResource(Context context) {
        // The folder is resolved once and cached. It uses the first entry of getExternalFilesDirs
        // and falls back to getExternalFilesDir when that entry is null.
        if (ResourceStorage.internalDir == null) {
            File externalDir = context.getExternalFilesDirs(null)[0];
            if (externalDir == null) {
                externalDir = context.getExternalFilesDir(null);
            }
            ResourceStorage.internalDir = new File(externalDir, "internal");
        }
        File resourceRootDir = ResourceStorage.internalDir;
        if (!resourceRootDir.exists()) {
            resourceRootDir.mkdirs();
        }
        // A .nomedia file tells Android media scanners to skip the folder; a failure to create it
        // is ignored.
        File noMediaFile = new File(resourceRootDir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (Exception ignored) {
            }
        }

        String ASSETS_RES_INTERNAL_PATH = "internal" + File.separator + "Internal.Resource" + ".zip";//assets目录中资源文件
        String RES_INTERNAL_PATH = resourceRootDir.getAbsolutePath() + File.separator + "Internal.Resource.zip";//写入文件中资源文件
        String RES_INTERNAL_UNZIP_PATH = resourceRootDir.getAbsolutePath() + File.separator + "Internal.Resource";//资源文件解压后路径

        //如果资源已部署就不需要再部署了，但还需要校验是否解压完全！
        File unzipDir = new File(RES_INTERNAL_UNZIP_PATH);
        boolean resourceSupplyComplete = false;
        // Each failed condition leaves this block, either by falling through or by break check,
        // with resourceSupplyComplete still false, which forces a reinstall.
        check:
        {
            // writeVersionManifest stores version 1 only after decompress returns, so an
            // interrupted first unpack fails here.
            if (PreferenceUtil.getDefault(context).getInt("DokiResourceVersionKey", -1) == 1
                    && FileUtil.exist(unzipDir.getAbsolutePath())) {
                File[] unzippedFiles = unzipDir.listFiles();
                if (unzippedFiles != null && unzippedFiles.length > 0) {
                    File manifestFile = new File(unzipDir, "LM");
                    // A missing or empty LM manifest means the unpack was never recorded.
                    if (manifestFile.exists() && manifestFile.length() > 0L) {
                        try {
                            String manifestText = FileIoUtil.readText(manifestFile);
                            if (!TextUtils.isEmpty(manifestText)) {
                                JSONObject manifest = new JSONObject(manifestText);
                                // LM 中记录的各目录修改时间必须与当前目录一致
                                if (manifest.optLong("dir") == unzipDir.lastModified()) {
                                    // Once "dir" is removed, the remaining keys are exactly the
                                    // subfolder names. For example, a manifest with dir plus 3
                                    // folders leaves 3 entries, which must equal 3 subfolders on
                                    // disk.
                                    manifest.remove("dir");
                                    int entryCount = manifest.length();
                                    File[] subDirs = unzipDir.listFiles(DirectoryFilter.INSTANCE);
                                    int dirCount = subDirs == null ? 0 : subDirs.length;
                                    if (dirCount == entryCount) {
                                        // Zero entries with zero subfolders also counts as
                                        // complete.
                                        if (entryCount != 0) {
                                            Iterator<String> names = manifest.keys();
                                            while (names.hasNext()) {
                                                String name = names.next();
                                                File subDir = new File(unzipDir, name);
                                                // Every recorded subfolder must still exist as a
                                                // directory with the same timestamp; one mismatch
                                                // aborts the whole check.
                                                if (!subDir.exists() || !subDir.isDirectory()
                                                        || manifest.optLong(name) != subDir.lastModified()) {
                                                    break check;
                                                }
                                            }
                                        }
                                        resourceSupplyComplete = true;
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        if (resourceSupplyComplete) {
            return;
        }

        // A stale zip from an earlier run is removed before copying.
        if (FileUtil.exist(RES_INTERNAL_PATH)) {//删除之前的资源包
            FileUtil.deleteFile(RES_INTERNAL_PATH);
        }
        WeakReference<Context> WeakContextRef = new WeakReference<>(context);
        FileUtil.copyAssertFileToSDcard(WeakContextRef, ASSETS_RES_INTERNAL_PATH, RES_INTERNAL_PATH);//拷贝资源文件到指定目录
        //解压资源文件
        try {
            // If decompress throws, the manifest and version are not written, so the next call
            // retries the full install. Errors are swallowed, and callers get no result.
            FileUtil.ZipUtil.decompress(RES_INTERNAL_PATH, RES_INTERNAL_UNZIP_PATH);
            //写入资源版本信息
            ResourceVersionManager.INSTANCE.writeVersionManifest(context, new File(RES_INTERNAL_UNZIP_PATH));
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses AppContext.context instead of a parameter and returns the unpack folder whether or not
     * installResource has run.
     */
    public static final File getResourceDir() {
        Context dokiContext = AppContext.context;
        if (ResourceStorage.internalDir == null) {
            File externalDir = dokiContext.getExternalFilesDirs(null)[0];
            if (externalDir == null) {
                externalDir = dokiContext.getExternalFilesDir(null);
            }
            ResourceStorage.internalDir = new File(externalDir, "internal");
        }
        File resourceRootDir = ResourceStorage.internalDir;
        if (!resourceRootDir.exists()) {
            resourceRootDir.mkdirs();
        }
        File noMediaFile = new File(resourceRootDir, ".nomedia");
        if (!noMediaFile.exists()) {
            try {
                noMediaFile.createNewFile();
            } catch (Exception ignored) {
            }
        }
        return new File(resourceRootDir, "Internal" + ".Resource");
    }

    /**
     * Four fixed file names inside the unpack folder, in fixed order; none is checked for
     * existence.
     */
    public static final List<String> getMaskPaths() {
        File resourceDir = getResourceDir();
        List<String> paths = new ArrayList<>();
        paths.add(resourceDir.getAbsolutePath() + File.separator + "lips_mask_137.png");
        paths.add(resourceDir.getAbsolutePath() + File.separator + "lips_mask_yc_137.png");
        paths.add(resourceDir.getAbsolutePath() + File.separator + "tooth_mask_137.png");
        paths.add(resourceDir.getAbsolutePath() + File.separator + "lips_highlight_mask.png");
        return paths;
    }
}
