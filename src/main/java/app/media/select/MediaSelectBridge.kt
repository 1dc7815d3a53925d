/*
 * Opens the image picker in response to a bridge request and hands the chosen files back to the
 * caller. handle parses method, max, cut and compress from the request data, then opens the camera
 * or the album on the caller's Activity. Each path uses a listener class that passes the result to
 * launchSelectedFiles. That method runs SelectedFilesTask on the IO dispatcher under the bridge's
 * Job. SelectedFilesTask may call compressImages before it reports the paths through the bridge's
 * callback.
 */
package app.media.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.bridge.action.ActionCallback
import app.bridge.action.ActionHandler
import app.bridge.action.ActionRequest
import app.display.DisplayUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener
import java.io.File
import java.io.IOException
import java.util.UUID

/**
 *
 *    method 2 为相机，其它为读取相册
 *    max 最多选择数量，0 按 1 处理
 *    cut 为 1 时剪切
 *    compress 为 1 时保留原图，否则压缩
 *    读取相册
 *    {
 *        "method":1,
 *        "max":1,
 *        "cut":0,
 *        "compress":0
 *    }
 *    相机
 *    {
 *        "method":2,
 *        "max":1,
 *        "cut":0,
 *        "compress":0
 *    }
 */
class MediaSelectBridge : ActionHandler() {

    /**
     * Serves as the parent Job for every file-processing coroutine that launchSelectedFiles
     * starts, so cancelling it cancels those still running.
     */
    val scope = Job()

    /**
     * Nothing happens when context is null or not an Activity, and no callback is called in either
     * case.
     */
    override fun handle(context:Context?, request:ActionRequest, callback:ActionCallback?) {
        super.handle(context, request, callback)
        if (context == null) {
            return
        }
        request.data?.let {

            val method = it.optInt("method")
            // A missing "max" reads as 0 and becomes 1, so the album allows one image by default.
            val max = it.optInt("max").let {
                if (it == 0) 1 else it
            }
            val cut = it.optInt("cut").let {
                it == 1
            }
            // compress is true only for a value of exactly 1. SelectedFilesTask receives it as
            // keepOriginal, so true skips compression.
            val compress = it.optInt("compress").let {
                it == 1
            }
            if (context is Activity) {
                // Only method 2 opens the camera. A method of 1, 0 or a missing value opens the
                // album.
                if (2 == method) {
                    val listener = MediaSelectCallback(this, compress)
                    // When DisplayUtils.isFastClick() returns true, no picker opens and no
                    // callback ever fires for this request.
                    if (!DisplayUtils.isFastClick()) {
                        // The camera opens as a fragment inside the caller's activity (the
                        // library removes one left from before). The album path starts its own
                        // activity instead.
                        PictureSelector.create(context).openCamera(SelectMimeType.ofImage())
                            .setCropEngine(if (cut) ImageCropEngine() else null)
                            .forResult(listener)
                    }
                } else  {
                    val listener = MediaSelectListener(this, compress)
                    if (!DisplayUtils.isFastClick()) {
                        // The album uses GlideImageEngine for thumbnails and caps the selection at
                        // max. A crop engine is set only when cut was 1.
                        PictureSelector.create(context).openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideImageEngine)
                            .setMaxSelectNum(max)
                            .setCropEngine(if (cut) ImageCropEngine() else null)
                            .forResult(listener)
                    }
                }
            }
        }
    }

    /**
     * 压缩结果由 get() 同步返回，回调无需处理
     */
    class CompressCallback : OnNewCompressListener {
        override fun onStart() {

             
        }

        override fun onSuccess(source: String,compressFile: File) {
             
        }

        override fun onError(source: String,e: Throwable) {
             
        }
    }

    companion object {


        /**
         * Launches on GlobalScope, but adding bridge.scope to the context makes the bridge's Job
         * the coroutine's parent.
         */
        fun launchSelectedFiles(
            bridge:MediaSelectBridge,
            result: ArrayList<LocalMedia?>?,
            compress: Boolean
        ) {
            GlobalScope.launch(Dispatchers.IO + bridge.scope) {
                SelectedFilesTask(result, compress, bridge).run()
            }
        }
    }

    /**
     * Compresses the images synchronously through Luban's get(), so it must run off the main
     * thread, as SelectedFilesTask does on Dispatchers.IO. Files under the ignoreBy threshold of
     * 100 are skipped. GIFs are excluded by the filter. Each output file gets a random UUID name
     * that keeps the source suffix.
     */
    @Throws(IOException::class)
    fun compressImages(
        context: Context,
        source: List<String>,
    ): List<File> {
        return Luban.with(context)
            .load(source)
            .ignoreBy(100)
            .setRenameListener { filePath ->
                val index = filePath.lastIndexOf(".")
                // For example, "/a/b/photo.png" gives ".png", so the output is named "<uuid>.png".
                // A path with no dot at all falls back to ".jpg".
                val suffix = if (index != -1) filePath.substring(index) else ".jpg"
                UUID.randomUUID().toString() + suffix
            }
            .filter { path -> !path.endsWith(".gif", true) }
            .setCompressListener(CompressCallback())
            .get()
    }
}
