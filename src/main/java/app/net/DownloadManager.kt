/*
 * Queues file downloads on a four-thread pool and passes their events to listeners registered
 * under each model's key. enqueue records the listener and submits a write task only for a model
 * not already pending, and saveFile streams a response into the files directory. dispatch calls
 * the listeners for a named event, and cancel drops a model and its listeners. The synchronized
 * methods guard the shared set and map.
 */
package app.net

import app.context.AppContext
import com.galravan.mdlog.MDLog
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors

object DownloadManager {

    private val executor = Executors.newFixedThreadPool(4)

    /**
     * Pending models compare by all four fields, including extra, while listeners are keyed by
     * getKey, which leaves out extra: two models differing only in extra share listeners yet are
     * both queued.
     */
    private var pendingModels = mutableSetOf<DownloadModel>()
    private val listeners = mutableMapOf<String, MutableSet<DownloadListener>>()
    @Synchronized
    fun enqueue(model: DownloadModel, listener: DownloadListener?) {
        MDLog.i("DownloadManager","download:"+Gson().toJson(model))
        listener?.let {
            val list = listeners[model.getKey()] ?: mutableSetOf()
            list.add(it)
            listeners[model.getKey()] = list
        }
        // The listener is added before this check, so a caller joining a download already in
        // flight still gets its events.
        if (pendingModels.contains(model)) {
            return
        }

        pendingModels.add(model)
        executor.execute(ModelWriteTask(model))
    }
    @Throws(IOException::class)
    fun saveFile(model: DownloadModel): String {
        val body = ApiClient.create(FileService::class.java).fetchFile(model.url).execute().body()

        val filesDir = AppContext.instance.filesDir
        val dir = File(
            filesDir,
            model.dirName.replace(filesDir.absolutePath, "")
        )
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        val file = File(dir, model.fileName)
        var `is` = body!!.byteStream()
        var fos: FileOutputStream? = null
        // Stays null when writing fails, so the caller gets an exception instead of a broken path
        var path: String? = null
        try {
            fos = FileOutputStream(file)
            val bytes = ByteArray(1024 * 4)
            var len = 0
            // The lambda stores each read count in len and returns it, and -1 ends the loop at the
            // end of the stream.
            while ({ len = `is`.read(bytes);len }() != -1) {
                fos.write(bytes, 0, len)
            }
            fos.flush()
            path = file.absolutePath
        } catch (e: IOException) {
            e.message
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    e.message
                    e.printStackTrace()
                }
            }
            try {
                `is`.close()
            } catch (e: IOException) {
                e.message
                e.printStackTrace()
            }
        }
        return path!!
    }

    @Synchronized
    fun cancel(model: DownloadModel) {
        pendingModels.remove(model)
        listeners.remove(model.getKey())
    }

    @Synchronized
    fun dispatch(event: String, model: DownloadModel,path:String) {
        listeners[model.getKey()]?.apply {
            forEach {
                // For "progress" or an unknown event name, no listener method is called.
                when (event) {
                    "start" -> {
                        MDLog.i("DownloadManager","onStart:"+Gson().toJson(model))
                        it.onStart(model)
                    }
                    "progress" -> {
                    }
                    "finished" -> {
                        MDLog.i("DownloadManager","onFinish:"+Gson().toJson(model))
                        it.onFinish(model,path)
                    }
                    "fail" -> {
                        MDLog.i("DownloadManager","onFail:"+Gson().toJson(model))
                        it.onFail(model)
                    }
                }
            }
        }
    }
}
