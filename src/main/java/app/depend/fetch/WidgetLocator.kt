/*
 * Maps a dependency widget to its Lua file on disk, using a sources folder found through the
 * package root's config.json and cached in DependenceManager.depRootCache.
 */
package app.depend.fetch

import app.ixlato.util.nullToEmpty
import app.depend.model.DepWidget
import app.mls.util.LogUtil
import java.io.File
import org.json.JSONObject

object WidgetLocator {
    fun findWidgetFile(depRootCache: String?, widget: DepWidget): String? {
        // depRootCache here is a package root path and also the cache key; a null root means no
        // file is found.
        val srcRoot = depRootCache?.run {
            // 优先使用已缓存且仍存在的 sources 目录
            val cachedRoot = DependenceManager.depRootCache[this]
            // A cached folder is used only while it still exists; otherwise the root is resolved
            // again and the entry is replaced.
            if (cachedRoot != null && File(cachedRoot).exists()) {
                return@run cachedRoot
            }
            val path = File(this)
            if (!path.exists()) {
                LogUtil.log(DependenceManager, "findSourceRootDir depRootFile:$this 不存在")
                // These returns leave findWidgetFile itself, not just the run block.
                return null
            } else if (!path.isDirectory) {
                LogUtil.log(DependenceManager, "findSourceRootDir depRootFile:$this 不是文件夹")
                return null
            }
            val configJsonFile = File(this, "config.json")
            try {
                val configString = configJsonFile.readText()
                val configJson = JSONObject(configString)
                val downloadPath = configJson.optString("url")
                // Example: root /r with url pkg resolves to /r/pkg/sources; only a folder that
                // exists is cached.
                val sourcePath = File(File(this, downloadPath), "sources")
                if (!sourcePath.exists() || !sourcePath.isDirectory) {
                    LogUtil.log(DependenceManager, "findSourceRootDir sourceRoot:$sourcePath 文件夹不存在")
                    null
                } else {
                    sourcePath.absolutePath.also {
                        DependenceManager.depRootCache[this] = it
                    }
                }
            } catch (e: Exception) {
                // An unreadable or malformed config.json yields null without caching, so the next
                // call reads it again.
                LogUtil.log(
                    DependenceManager,
                    "findSourceRootDir configJson 解析失败:" +
                        "\nexist:${configJsonFile.exists()}\ne:$e"
                )
                null
            }
        }
        if (srcRoot == null) {
            return null
        }
        val sourceRelativeFile = File(srcRoot, nullToEmpty(widget.dir))
        // Returns an absolute path under the sources folder and widget dir, or null if the file is
        // missing or its size differs.
        val sourceRelativePath = File(sourceRelativeFile, "${widget.name}.lua")
            .takeIf {
                // A file counts as found only when its byte length equals widget.length.
                it.exists() && it.length() == widget.length
            }?.absolutePath
        return sourceRelativePath
    }

}
