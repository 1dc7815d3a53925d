/*
 * Keeps a cache of records for downloaded video files in the key-value store
 * "video_file_path_key", keyed by the MD5 of the video URL. save trims the cache before it writes:
 * once 100 or more keys exist it loads every record, sorts them with AddTimeComparator, then
 * deletes the first record and its file's parent directory. isCached needs both a stored key and a
 * file that exists on disk. isCached and the eviction block lock the same object monitor, but
 * save's final writes run outside that lock.
 */
package app.media.sort

import app.base.AppFiles
import app.base.Md5Utils
import app.storage.kv.KvFacade
import app.storage.kv.KvStoreManager
import com.galravan.mdlog.MDLog
import com.normelix.yo.provider.MediaFileData
import app.util.CoroutineUtils
import java.io.File

object VideoFileCache {

    /**
     * 是否缓存
     */
    @Synchronized
    fun isCached(url: String): Boolean {
        val data = getMediaFileData(url)
        val path = data?.path ?: ""
        val file = File(path)
        val key: String = Md5Utils.md5(url)
        // dataStoreUse picks which store is checked: the mmkv store when true, the memory store
        // when false. A null store makes the result false.
        return KvFacade.dataStoreUse().let {
            if (!it) KvStoreManager.getMemStoreById("video_file_path_key")
            else KvStoreManager.getMmkvStoreById("video_file_path_key")
        }?.contains(key) == true && file.exists()
    }

    fun getMediaFileData(url: String): MediaFileData? {
        return KvFacade.getParcelable("video_file_path_key", Md5Utils.md5(url), MediaFileData::class.java)
    }

    /**
     * 保存
     *
     * @param data MediaFileData
     */

    fun save(data: MediaFileData) {

        // Eviction runs before the write and removes at most one entry per save. For example, with
        // 100 keys, one entry is evicted and the new distinct key is added, so the count stays at
        // 100.
        if (KvFacade.getKeys("video_file_path_key").size >= 100) {
            ArrayList<MediaFileData>().let {
                // Keys whose record cannot be read back are removed from the store here and are
                // not counted as candidates.
                KvFacade.getKeys("video_file_path_key").forEach { key ->
                    KvFacade.getParcelable("video_file_path_key", key, MediaFileData::class.java)?.let { data -> it.add(data) } ?: run {
                        KvFacade.remove("video_file_path_key", key)
                    }
                }

                MDLog.i("VideoFileProvider", "cache size:${it.size}")

                it.sortWith(AddTimeComparator.INSTANCE)

                if (it.isNotEmpty()) {
                    val url = it[0].url ?: ""
                    synchronized(this@VideoFileCache) {
                        try {
                            // Deletion happens only while the key is still stored and the file
                            // still exists, so a record whose file is already gone is left in the
                            // store.
                            if (isCached(url)) {

                                val data1 = getMediaFileData(url)
                                val path = data1?.path ?: ""
                                val file1 = File(path)

                                MDLog.i("VideoFileProvider", "deleted file exists:${file1.exists()}")

                                if (file1.exists()) {
                                    MDLog.i("VideoFileProvider", "deleted file:" + path + "--url:" + url)
                                    KvFacade.remove("video_file_path_key", Md5Utils.md5(url))
                                    // The whole parent directory is deleted, not just the file, so
                                    // anything stored next to the video is removed too.
                                    AppFiles.delete(file1.parentFile)
                                }
                            }

                        } catch (ignored: Throwable) {
                            // Errors are logged and swallowed, so a failed eviction never stops
                            // the new record from being saved.
                            CoroutineUtils.logThrowable(ignored)
                        }
                    }
                }
            }
        }


        MDLog.i("VideoFileProvider", "save url:${data.url}")

        // written to both the mmkv store and the memory store
        val key = Md5Utils.md5(data.url)
        // isCached reads whichever store dataStoreUse selects, so writing to both stores makes the
        // new key visible in either mode.
        KvStoreManager.getMmkvStoreById("video_file_path_key")?.putValue(key, data)
        KvStoreManager.getMemStoreById("video_file_path_key")?.putValue(key, data)
        KvFacade.dataStoreUse()
    }
}
