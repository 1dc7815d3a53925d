/*
 * Lays out the on-disk tree for dependency packages under the engine root and unpacks packages
 * into it. Lazy properties resolve dependence/{32|64} and its assets, offline and backup folders
 * on first read, creating the first three. getDepOfflineDir builds each group's versioned folder
 * under assets or offline. Packages reach those folders by unzipping an APK asset, or by
 * downloading a zip into backup and then unzipping it from there; StreamUtils.extract does the
 * writing. depRootCache is shared state that WidgetLocator fills with resolved sources folders.
 */
package app.depend.fetch

import android.os.Process
import app.archive.StreamUtils
import app.common.mls.engine.MlsEnvironment
import app.depend.model.DepGroup
import app.context.AppContext
import java.io.File
import java.io.FileNotFoundException
import org.luaj.vm2.Globals

object DependenceManager {
    /**
     * Resolved once on first use as dependence/32 or dependence/64 under the engine's root folder, chosen by
     * Globals.is32Bit. A plain file at that path is deleted so the directory can be created.
     */
    private val dependenceRoot: String by lazy {
        val separator = File.separator
        val arch = if (Globals.is32Bit) "32" else "64"
        val file = File(MlsEnvironment.config.rootDir, "dependence$separator$arch$separator")
        file.apply {
            if (isFile) {
                delete()
            }
            if (!exists()){
                mkdirs()
            }
        }.absolutePath
    }

    /**
     * Created on first read, after any plain file at that path is removed; reading it also forces
     * dependenceRoot to be resolved and created first.
     */
    val assetsRoot: String by lazy {
        val pathWithHost = "assets${File.separator}"
        File(dependenceRoot, pathWithHost).apply {
            if (isFile) {
                delete()
            }
            if (!exists()){
                mkdirs()
            }
        }.absolutePath
    }


    /**
     * Same handling as assetsRoot; this is the folder that unzipFromBackup fills and that fetch
     * searches first.
     */
    val offlineRoot: String by lazy {
        val pathWithHost = "offline${File.separator}"
        File(dependenceRoot, pathWithHost).apply {
            if (isFile) {
                delete()
            }
            if (!exists()){
                mkdirs()
            }
        }.absolutePath
    }

    /**
     * Unlike the other roots, this folder is not created here; FileDownloader creates the zip's
     * parent folders when it writes.
     */
    private val backupRoot: String by lazy {
        val pathWithHost = "backup${File.separator}"
        File(dependenceRoot, pathWithHost).absolutePath
    }


    /**
     * Example: name ui, bid b1, version 1.0 gives ui-b1-1.0.zip; downloadToBackup and
     * unzipFromBackup both build the name here, so the written and the read names match.
     */
    fun zipFileName(name: String, bid:String, version: String):String{
        return "$name-$bid-$version.zip"
    }

    // dependence/{32|64}/{assets|offline}/$name-$identifier/$version/
    fun getDepOfflineDir(
        name: String,
        identifier: String,
        version: String,
        isAssets: Boolean,
    ): String {
        // Each part must be non-blank; otherwise IllegalArgumentException is thrown before any
        // file access.
        if (name.isBlank()) {
            throw IllegalArgumentException("getDepOfflineDir name 为空")
        }
        if (identifier.isBlank()) {
            throw IllegalArgumentException("getDepOfflineDir identifier 为空")
        }
        if (version.isBlank()) {
            throw IllegalArgumentException("getDepOfflineDir version 为空")
        }
        val pathWithHost = StringBuilder().apply {
            append(name)
            append("-")
            append(identifier)
            append(File.separator)
            append(version)
            append(File.separator)
        }

        // Example: ui, b1, 1.0 with isAssets false gives .../dependence/64/offline/ui-b1/1.0 on a
        // 64-bit engine; the folder itself is not created, only a plain file in its place is
        // removed.
        val sourceRoot = if (isAssets) assetsRoot else offlineRoot
        return File(sourceRoot, pathWithHost.toString())
            .apply {
                if (isFile) {
                    delete()
                }
            }.absolutePath
    }

    fun buildDownloadUrl(bid: String, version: String):String{
        // Uses Globals.is32Bit, as dependenceRoot does, to choose between the 32- and 64-bit zip.
        val arch = if (Globals.is32Bit) "32" else "64"
        return "https://cdn.example/offline/$bid/$bid-$version-android-$arch.zip"
    }

    /**
     * The group's name, bid and version make the zip name, as in zipFileName.
     */
    fun downloadToBackup(depGroup: DepGroup){
        // Network errors from the blocking call propagate to the caller; a failed response or an
        // unset FepState.config creates no zip.
        val zipUrl = buildDownloadUrl(depGroup.bid, depGroup.version)
        val filePath = StringBuilder().apply {
            append(backupRoot)
            append(File.separator)
            append(zipFileName(depGroup.name, depGroup.bid, depGroup.version))
        }.toString()
        FileDownloader.downloadFile(zipUrl, filePath)
    }

    // 从 assets 中查找依赖包并解压
    fun unzipFromAssets(group: DepGroup) {
        // The asset folder is chosen by Process.is64Bit; it is listed here and listed again with a
        // trailing separator if the first listing is empty or null.
        val assetsPath = "ixlato/lua_${if (Process.is64Bit()) "64" else "32"}"
        var fileList = app.context.AppContext.context.assets.list(assetsPath)
        if (fileList?.isEmpty() == true) {
            fileList = null
        }
        if (fileList == null) {
            fileList = app.context.AppContext.context.assets.list(
                "ixlato/lua_${if (Process.is64Bit()) "64" else "32"}${File.separator}",
            )
        }
        // No listing means no asset package, so the method returns without error; a group with no
        // matching entry is likewise skipped.
        if (fileList == null) {
            return
        }
        // Takes the first asset entry whose name contains group.bid.
        fileList.find {
            it.contains(group.bid)
        }?.apply {
            // The entry is opened under assetsPath and extracted into the group's assets folder;
            // use closes the stream even if extraction throws.
            AppContext.context.assets.open("$assetsPath/$this").use {
                StreamUtils.extract(
                    getDepOfflineDir(group.name, group.bid, group.version, true),
                    it
                )
            }
        }

    }

    // 依赖根目录 -> sources 目录 的缓存
    val depRootCache = HashMap<String, String>()

    fun unzipFromBackup(group: DepGroup) {
        // Reads the zip that downloadToBackup wrote, throwing FileNotFoundException when it is
        // absent or not a plain file, and extracts into the offline folder rather than the assets
        // one.
        val localFile = File(backupRoot, zipFileName(group.name, group.bid, group.version))
        if (!localFile.exists() || !localFile.isFile) {
            throw FileNotFoundException("unzipBackupFileIfExist:$localFile 未找到")
        }
        localFile.inputStream().use {
            StreamUtils.extract(getDepOfflineDir(group.name, group.bid, group.version, false), it)
        }
    }

}
