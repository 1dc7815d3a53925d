/*
 * Resolves a local path for every dependency group by trying sources in a fixed order. The order
 * is: offline package, already-unzipped asset package, unzipping the asset package and rechecking
 * it, backup package, and finally downloading into backup and rechecking it. Each step runs only
 * while path is still null. Each step that fails adds its error text to a per-group buffer, which
 * starts with the current network state. If all five steps leave path null, LuaEventSource with
 * code -1002 carries the buffer; otherwise the path is stored on the group.
 */
package app.depend.fetch

import app.depend.model.DepInfo
import app.mls.core.AppInfo
import app.mls.core.LuaEventSource
import app.mls.util.LogUtil
import app.mls.util.NetworkUtil

/**
 * 准备每一个group
 */
internal fun DepInfo.prepareAllGroup() {
    items.forEach { item ->
        val errorBuilder = StringBuilder()
        errorBuilder.append("\n当前网络状态：")
        errorBuilder.append(NetworkUtil.networkState(AppInfo.appContext))
        errorBuilder.append("\n")
        var path: String? = null
        val checkOfflineGroup = MLSDependenceFetcher.checkOfflineGroup(item)
        if (checkOfflineGroup.error.isNullOrBlank()) {
            LogUtil.log(MLSDependenceFetcher, "成功使用离线包 ${item.name}-${item.version}：${checkOfflineGroup}")
        } else {
            errorBuilder.append(checkOfflineGroup.error)
            errorBuilder.append("\n")
        }
        // Only a null path moves on to the next source; the error text is used just for logging
        // and the final message.
        path = checkOfflineGroup.path
        if (path == null) {
            val checkAssetGroup = MLSDependenceFetcher.checkAssetGroup(item)
            if (checkAssetGroup.error.isNullOrBlank()) {
                LogUtil.log(MLSDependenceFetcher, "成功使用解压好的预埋包 ${item.name}-${item.version}：${checkAssetGroup}")
            } else {
                errorBuilder.append(checkAssetGroup.error)
                errorBuilder.append("\n")
            }
            path = checkAssetGroup.path
        }
        if (path == null) {
            val checkGroup = try {
                LogUtil.log(MLSDependenceFetcher, "尝试解压预埋包")
                // An exception from unzipping or from the recheck becomes a DepSourceReturn with a
                // null path, so control falls through to the backup source.
                DependenceManager.unzipFromAssets(item)
                MLSDependenceFetcher.checkAssetGroup(item)
            } catch (e: Exception) {
                LogUtil.log(MLSDependenceFetcher, e, "unzipAssetFileIfExist ${item.name}-${item.version}")
                MLSDependenceFetcher.DepSourceReturn("${item.name}-${item.version} assets:${e.message}", null)
            }
            if (checkGroup.error.isNullOrBlank()) {
                LogUtil.log(MLSDependenceFetcher, "成功解压并使用预埋包${item.name}-${item.version}：${checkGroup}")
            } else {
                errorBuilder.append(checkGroup.error)
                errorBuilder.append("\n")
            }
            path = checkGroup.path
        }
        if (path == null) {
            val checkBackupGroup = MLSDependenceFetcher.checkBackupGroup(item)
            if (checkBackupGroup.error.isNullOrBlank()) {
                LogUtil.log(MLSDependenceFetcher, "成功解压并使用备份包${item.name}-${item.version}：${checkBackupGroup}")
            } else {
                errorBuilder.append(checkBackupGroup.error)
                errorBuilder.append("\n")
            }
            path = checkBackupGroup.path
        }
        if (path == null) {
            val checkGroup = try {
                LogUtil.log(MLSDependenceFetcher, "尝试下载远程包${item.name}-${item.version}")
                // Like the unzip step, any exception from downloading or rechecking becomes a
                // null-path result that reaches the final throw.
                DependenceManager.downloadToBackup(item)
                MLSDependenceFetcher.checkBackupGroup(item)
            } catch (e: Exception) {
                LogUtil.log(MLSDependenceFetcher, e, "downloadFromRemoteUrl ${item.name}-${item.version}")
                MLSDependenceFetcher.DepSourceReturn(
                    "${item.name}-${item.version} downloadFailed!\n" +
                            "error:${e.message}\n" +
                            "url: ${DependenceManager.buildDownloadUrl(item.url, item.version)}",
                    null
                )
            }
            if (checkGroup.error.isNullOrBlank()) {
                LogUtil.log(MLSDependenceFetcher, "成功下载并使用离线包${item.name}-${item.version}：${checkGroup}")
            } else {
                errorBuilder.append(checkGroup.error)
                errorBuilder.append("\n")
            }
            path = checkGroup.path
        }
        if (path == null) {
            throw LuaEventSource(
                -1002, "${item.name}:${item.url}-- not found :$errorBuilder",
                IllegalAccessException("${item.name}:${item.url}-- not found :$errorBuilder")
            )
        }
        // Reached only with a non-null path; the first group that fails ends the loop, and the
        // groups after it are not resolved.
        item.path = path
    }
}
