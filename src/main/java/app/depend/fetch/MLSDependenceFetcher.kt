/*
 * Resolves the Lua widget files that a script bundle depends on and writes their absolute paths
 * back into the bundle's widget entries. fetch reads the bundle's dependency config and groups
 * widgets by package name, bid and version. It then asks WidgetLocator for each widget, first in
 * the group's offline folder and then in its assets folder. The companion's check functions
 * prepare a group folder from assets, offline or backup sources and report either a path or an
 * error message instead of throwing. All fetch work runs on a one-thread executor held in the
 * companion.
 */
package app.depend.fetch

import app.data.BundleData
import app.depend.model.DepGroup
import app.depend.model.DepInfo
import app.depend.model.DepWidget
import app.mls.util.LogUtil
import app.io.BundleVerifier
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking

class MLSDependenceFetcher {

    fun fetch(scriptBundle: BundleData): Boolean {
        // runBlocking blocks the caller while the body runs on the single-thread dispatcher; the
        // body has no suspension points, so bodies from concurrent calls run one after another.
        return runBlocking(scope.coroutineContext) {
            // 计算出bundle需要的依赖文件
            val configFile = File(scriptBundle.basePath, "dependenceConfig.json")
            // A bundle without dependenceConfig.json has nothing to resolve and counts as success.
            if (!configFile.exists() || !configFile.isFile) {
                return@runBlocking true
            }

            // A null result from DepInfo.parse fails the bundle.
            val dependencyConfig = DepInfo.parse(scriptBundle.basePath)
                ?: return@runBlocking false
            // Stored before any lookup, so it stays set even when fetch later returns false.
            scriptBundle.dependencies = dependencyConfig
            val widgetsMap = dependencyConfig.widgets
            // 按照依赖项 group 聚合 widget
            val groupWidgetMap =
                HashMap<Triple<String, String, String>, MutableList<Map.Entry<String, DepWidget>>>()
            widgetsMap.forEach {
                val group = it.value.group
                // Example: two widgets in group (ui, b1, 1.0) share one key and one list, so that
                // group's folders are computed once for both.
                val groupInfo = Triple(group.name, group.bid, group.version)
                val groupWidgets = groupWidgetMap.getOrPut(groupInfo) {
                    arrayListOf()
                }
                groupWidgets.add(it)
            }
            for ((groupInfo, widgetList) in groupWidgetMap) {
                // 依赖项聚合至同一根目录
                val groupOfflineRoot = DependenceManager.getDepOfflineDir(
                    groupInfo.first,
                    groupInfo.second,
                    groupInfo.third,
                    false
                )
                // The offline directory is tried first. Widgets found there get their path;
                // the rest are collected.
                val widgetsForLocalNotFound = widgetList.filter {
                    // The filter both assigns paths for hits and keeps only the misses, so widgets
                    // found here are never looked up in assets.
                    val sourceRelativePath = WidgetLocator.findWidgetFile(
                        groupOfflineRoot,
                        it.value
                    )
                    if (sourceRelativePath != null) {
                        it.value.path = sourceRelativePath
                    }
                    sourceRelativePath == null
                }
                // A group fully served from offline never touches its assets folder.
                if (widgetsForLocalNotFound.isEmpty()){
                    continue
                }
                // 本地依赖项未找到
                val groupAssetRoot = DependenceManager.getDepOfflineDir(
                    groupInfo.first,
                    groupInfo.second,
                    groupInfo.third,
                    true
                )
                // The widgets not found offline are then looked up under assets. A single miss
                // makes the whole bundle return false.
                widgetsForLocalNotFound.forEach {
                    // On a miss, groups already handled keep the paths set for them, and groups
                    // not yet reached stay unresolved.
                    val sourceRelativePath = WidgetLocator.findWidgetFile(
                        groupAssetRoot,
                        it.value
                    )
                    if (sourceRelativePath != null) {
                        it.value.path = sourceRelativePath
                    } else {
                        // 依赖项不存在, 返回false
                        return@runBlocking false
                    }
                }
            }
            return@runBlocking true
        }
    }

    /**
     * Each check function sets exactly one of these: path on success, error on failure.
     */
    data class DepSourceReturn(val error: String?, val path: String?)

    companion object DepChecker {
        /**
         * One core thread, one maximum thread and an unbounded queue, so submitted work runs
         * strictly in order.
         */
        private val dispatcher = ThreadPoolExecutor(
            1, 1, 1, TimeUnit.MINUTES, LinkedBlockingQueue()
        ).asCoroutineDispatcher()
        private val scope = CoroutineScope(
            SupervisorJob() + dispatcher
        )

        fun checkAssetGroup(
            b: DepGroup
        ): DepSourceReturn {
            try {
                LogUtil.log(this, "尝试使用Assets解压包 ${b.name}-${b.version}")
                val path = DependenceManager.getDepOfflineDir(b.name, b.bid, b.version, true)
                // Any exception from the path checks or the verifier becomes an error result
                // naming the group, never a throw.
                BundleVerifier.unpackOrClean(b.bid, File(path))
                return DepSourceReturn(null, path)
            } catch (e: Exception) {
                LogUtil.log(this, e, "checkAssetUnzippedGroupDir ${b.name}-${b.version}")
                return DepSourceReturn("${b.name}-${b.version} unzippedAssets:${e.message}", null)
            }
        }

        fun checkOfflineGroup(
            b: DepGroup
        ): DepSourceReturn {
            try {
                LogUtil.log(this, "尝试使用离线包${b.name}-${b.version}")
                // Same flow as checkAssetGroup, but on the offline folder, which backup unzipping
                // also fills.
                val path = DependenceManager.getDepOfflineDir(b.name, b.bid, b.version, false)
                BundleVerifier.unpackOrClean(b.bid, File(path))
                return DepSourceReturn(null, path)
            } catch (e: Exception) {
                LogUtil.log(this, e, "checkLocalOfflineGroupDir $b 失败 ")
                return DepSourceReturn("${b.name}-${b.version} offline:${e.message}", null)
            }
        }

        // 解压备份包后按离线包校验
        fun checkBackupGroup(
            b: DepGroup
        ): DepSourceReturn {
            try {
                LogUtil.log(this, "尝试解压使用备份包${b.name}-${b.version}")
                // A missing zip or an extraction error becomes an unzipBackupFile error, while
                // failures inside checkOfflineGroup come back with its own offline message.
                DependenceManager.unzipFromBackup(b)
                return checkOfflineGroup(b)
            } catch (e: Exception) {
                LogUtil.log(this, e, "unzipAssetFileIfExist ${b.name}-${b.version}")
                return DepSourceReturn("${b.name}-${b.version} unzipBackupFile:${e.message}", null)
            }
        }
    }
}
