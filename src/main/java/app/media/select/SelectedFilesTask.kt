/*
 * Turns picked media into file paths, compresses them unless keepOriginal is set, and returns them
 * through the bridge's callback. It adds the paths to the request data as "mediaPaths" and reports
 * success, or reports onError if anything throws.
 */
package app.media.select

import app.context.AppContext
import com.luck.picture.lib.entity.LocalMedia
import org.json.JSONArray

internal class SelectedFilesTask(
    private val mediaList: ArrayList<LocalMedia?>?,
    private val keepOriginal:Boolean,
    private val bridge: MediaSelectBridge
) {

     suspend fun run() {
        try {
            var pathList = ArrayList<String>()
            // A null list or null entries are skipped, so cancelling with no items gives an empty
            // path list.
            mediaList?.forEach {
                it?.let {
                    pathList.add(it.realPath)
                }

            }
            if (!keepOriginal) {
                var compressedPathList = ArrayList<String>()
                bridge.compressImages(AppContext.getContext(),pathList).forEach {
                    compressedPathList.add(it.absolutePath)
                }

                // If compression returns no files, the original paths are kept rather than
                // reporting an empty list.
                if (compressedPathList.size > 0) {
                    pathList.clear()
                    pathList.addAll(compressedPathList)
                }
            }

            val result = JSONArray()
            pathList.forEach {
                result.put(it)
            }
            // When the request has no data, "mediaPaths" is not stored and onSuccess receives
            // null.
            bridge.request.data?.put("mediaPaths", result)
            bridge.callback?.onSuccess(bridge.request, bridge.request.data)
        } catch(t:Throwable) {
            bridge.callback?.onError(bridge.request, t)
        }


    }
}
