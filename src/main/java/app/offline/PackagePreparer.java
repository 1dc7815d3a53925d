package app.offline;

import android.content.Context;

import com.galravan.mdlog.MDLog;

import app.util.StringUtils;
import app.util.io.FileIoUtil;
import app.context.AppContext;

import java.io.File;
import java.util.List;

import app.webview.config.CacheDirectory;

import kotlin.jvm.internal.Intrinsics;

public final class PackagePreparer {
    public static final PackagePreparer instance = new PackagePreparer();

    /**
     * Unzips "<baseDir>/<name>.zip" from assets into CacheDirectory.get(name) and adds name to
     * readyPackages only on success. Exceptions are logged, never thrown.
     */
    public static final void prepare(PackagePreparer preparer, String name, String baseDir, List<String> readyPackages) {
        try {
            File rootDir = CacheDirectory.get(name);
            Intrinsics.checkExpressionValueIsNotNull(rootDir, "dir");
            if (rootDir.isDirectory() && rootDir.exists()) {
                File[] files = rootDir.listFiles();
                // already unpacked, nothing to do
                if (files != null && files.length != 0) {
                    return;
                }
            }
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            boolean success = false;
            if (StringUtils.isNotEmpty(baseDir)) {
                // For example, baseDir "offline" and name "a" give "offline/a.zip".
                baseDir = Intrinsics.stringPlus(baseDir, "/");
            }
            String filePath = baseDir + name + ".zip";
            Context context = AppContext.context;
            Intrinsics.checkExpressionValueIsNotNull(context, "AppContext.getContext()");
            Intrinsics.checkParameterIsNotNull(context, "context");
            if (filePath != null) {
                try {
                    ZipExtractor.unzip(context, filePath, rootDir.getAbsolutePath(), false);
                    // Only set when unzip returns normally. Files from a failed run are removed
                    // (the empty folder stays), so the next call extracts the package again.
                    success = true;
                } catch (Exception exception) {
                    MDLog.printErrStackTrace("ZIP", exception);
                    FileIoUtil.deleteFile(rootDir);
                    rootDir.mkdirs();
                }
            }
            if (success) {
                // 准备成功
                readyPackages.add(name);
                MDLog.i("MKPreOfflinePkgManager", "kai------准备离线包成功 " + name);
            } else {
                // 准备失败
                MDLog.i("MKPreOfflinePkgManager", "kai------准备离线包失败" + name);
            }
        } catch (Exception exception) {
            MDLog.printErrStackTrace("MKPreOfflinePkgManager", exception);
        }
    }
}
