/*
 * Deduplicates resource downloads by cache key. Requests go into downloadQueue, where one consumer
 * on a single-thread scope either adds the request to the pending list of a running download with
 * the same key or starts a new download flow on the IO dispatcher. That flow checks the cache,
 * fetches the archive, unzips it to a temporary path and renames it into place. processNotice then
 * completes every pending request's deferred result with the response and drops the key. Failures
 * take the same path through DownloadExceptionHandler.
 */
package app.lua.download

import app.ixlato.util.buildFilePathFromParts
import app.archive.ZipExtractor
import java.io.File
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 资源下载器
 *
 */
object LuaProjectDownloader {

    /**
     * 用来记录请求队列中相同请求的leader，接收请求消息并“发车”执行
     */
    val channels = mutableMapOf<String, Flow<ResourceResponse>>()

    /**
     * 用来记录请求队列中相同请求的待办任务列表
     */
    val pendingTasks = mutableMapOf<String, MutableList<ResourceRequest>>()

    /**
     * 下载请求消息队列
     *
     * 单消费者的消息队列，接收下载请求消息并从 [pendingTasks] 中筛选逻辑
     */
    val downloadQueue = Channel<LoadResult>()
    /**
     * The queue consumer and processNotice both update the plain mutable maps on this one thread.
     * SupervisorJob keeps one failed download from cancelling the consumer or other downloads.
     */
    val scope = CoroutineScope(
        SupervisorJob() + Executors.newSingleThreadExecutor(BufferThreadFactory).asCoroutineDispatcher()
    )

    init {

        scope.launch {

            // Loops until the channel is closed, and results other than PendingRequest are
            // ignored.
            for (result in downloadQueue) {

                if (result is LoadResult.PendingRequest) {

                    val task = result.request
                    val cacheKey = task.cacheKey()

                    val cachedFlow = channels[cacheKey]
                    val exceptRequests = pendingTasks[cacheKey]

                    // 之前已经存在相同的请求 -- 加入待办事项
                    if (cachedFlow != null && exceptRequests != null) {
                        exceptRequests.add(task)
                    }
                    // 新的请求 -- 开启执行并添加到待处理请求列表
                    else {
                        val downloadFlow = flow<ResourceResponse> {
                            download(this, task)
                        }
                        channels[cacheKey] = downloadFlow
                        pendingTasks[cacheKey] = mutableListOf(task)

                        // The download runs off the queue thread, so the consumer can take the
                        // next request meanwhile. Any failure of this coroutine reaches
                        // DownloadExceptionHandler.
                        scope.launch(
                            Dispatchers.IO + DownloadExceptionHandler(task)
                        ) {
                            downloadFlow.collect { processNotice(it) }
                        }
                    }
                }
            }
        }
    }

    object BufferThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Executors.defaultThreadFactory().newThread(r).also {
                it.name = "LuaProjectDownloader-Buffer"
            }
        }
    }

    suspend fun download(collector: FlowCollector<ResourceResponse>, task: ResourceRequest) {

        // A cacheable request that is already complete fails here. Its waiting requests still get
        // a response, carrying this error, through the exception handler.
        if (!task.skipCache && task.isComplete()) {
            throw IllegalStateException("${task.identity} 已存在版本: ${task.majorVersion}:${task.minorVersion}")
        }

        val response = task.downloader(task)
        val filePath = response.buildFilePathFromParts(PathScope.FULL)

        // Cached downloads unpack to a path ending in _mlnpmtemp and are renamed only after unzip
        // and callback succeed, so a partial extraction stays at the temp path. skipCache
        // downloads unpack straight to the final path.
        val tempFilePath = filePath + if (task.skipCache) "" else "_mlnpmtemp"

        response.localPath = tempFilePath

        val archivePath = response.fileName
        val extractDestination = response.localPath

        val archiveFile = File(
            Objects.requireNonNull(archivePath, "目标压缩文件路径为空")
        )
        if (!archiveFile.exists()) {
            throw NullPointerException("目标压缩文件不存在")
        }

        try {
            ZipExtractor.unzip(archiveFile, extractDestination)
        } finally {
            // The archive is deleted whether extraction succeeds or throws.
            archiveFile.delete()
        }

        task.resultCallback?.invoke(response)

        // 不重命名，直接送出
        if (task.skipCache) {
            collector.emit(response)
        }
        // 将临时文件重命名
        else {
            // For example, .../pkg_mlnpmtemp becomes .../pkg. replace removes every occurrence of
            // the suffix in the path.
            val finalPath = response.localPath.replace("_mlnpmtemp", "")

            if (response.moveLocalFile(finalPath)) {
                response.localPath = finalPath
                collector.emit(response)
            } else {
                throw Exception("最终从temp命名为真实路径失败")
            }
        }
    }

    /**
     * 处理下载完成消息
     *
     * 1. 回调符合当前请求缓存 KEY 的待办任务
     * 2. 清理 [pendingTasks] 的数据
     */
    suspend fun processNotice(response: ResourceResponse) {

        val cacheKey = response.request.cacheKey()

        // Switching to the scope's single thread keeps this read and removal from racing with the
        // queue consumer adding requests under the same key.
        withContext(scope.coroutineContext) {
            pendingTasks[cacheKey]?.forEach {
                it.deferredResult?.complete(response)
            }
            pendingTasks.remove(cacheKey)
        }
    }
}
