package app.depend.fetch

import app.ixlato.util.nullToEmpty
import e.a.s.n0.d
import java.io.File
import org.json.JSONObject

object WidgetLocator {
    /**
     * Returns the absolute path of the widget's .lua file, or null when the root, config.json, the
     * sources directory or the file is missing.
     */
    fun findWidgetFile(depRootCache: String?, widget: e.a.s.c0.j.d): String? {
        val srcRoot = depRootCache?.run {
            // 优先使用已缓存且仍存在的 sources 目录
            val cachedRoot = DependenceManager.depRootCache[this]
            // A cached sources path is reused only while it still exists; otherwise it is resolved
            // again from config.json.
            if (cachedRoot != null && File(cachedRoot).exists()) {
                return@run cachedRoot
            }
            val path = File(this)
            if (!path.exists()) {
                d.a(DependenceManager, "findSourceRootDir depRootFile:$this 不存在")
                // This return exits findWidgetFile itself, not just the run block.
                return null
            } else if (!path.isDirectory) {
                d.a(DependenceManager, "findSourceRootDir depRootFile:$this 不是文件夹")
                return null
            }
            val configJsonFile = File(this, "config.json")
            try {
                val configString = configJsonFile.readText()
                val configJson = JSONObject(configString)
                val downloadPath = configJson.optString("url")
                // The path is <root>/<config "url">/sources. A directory found here is cached
                // under the root path.
                val sourcePath = File(File(this, downloadPath), "sources")
                if (!sourcePath.exists() || !sourcePath.isDirectory) {
                    d.a(DependenceManager, "findSourceRootDir sourceRoot:$sourcePath 文件夹不存在")
                    null
                } else {
                    sourcePath.absolutePath.also {
                        DependenceManager.depRootCache[this] = it
                    }
                }
            } catch (e: Exception) {
                // Read and JSON errors are logged and yield null.
                d.a(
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
        val sourceRelativeFile = File(srcRoot, nullToEmpty(widget.e_4))
        val sourceRelativePath = File(sourceRelativeFile, "${widget.a_4}.lua")
            .takeIf {
                // A file counts as found only when its byte length equals widget.d.
                it.exists() && it.length() == widget.d
            }?.absolutePath
        return sourceRelativePath
    }

}
