/*
 * Checks write-storage permission and saves media. saveImg shows the shared loading dialog and
 * hands the URL to Glide with a BitmapTarget, which later dismisses that dialog. saveVideo looks
 * up a cached local path while locked on VideoFileCache and runs SaveVideoTask in a coroutine on
 * DispatcherProvider's right-now dispatcher.
 */
package app.share

import android.Manifest
import android.content.Context
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.context.AppContext
import app.executor.DispatcherProvider
import app.media.sort.VideoFileCache
import app.permission.PermissionUtils
import com.bumptech.glide.Glide
import com.permissionx.guolindev.PermissionX
import com.normelix.yo.view.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveMediaUtil(var banToast: Boolean) {

    /**
     * One dialog instance, built with the application context, is reused across saves;
     * BitmapTarget dismisses it.
     */
    var loadingDialog: LoadingDialog = LoadingDialog(AppContext.context, "", false)

    /**
     * The no-argument constructor sets banToast to true, which suppresses the "saved" toast.
     */
    constructor() : this(true)

    fun checkStoragePermission(context: Context, result: (Boolean) -> Unit) {
        if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            result.invoke(true)
            return
        }
        // Without the permission and without a FragmentActivity, result is never invoked, so
        // nothing is saved.
        if (context is FragmentActivity) {
            val request = PermissionX.init(context).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            request.explainReasonCallback = SaveFilePermissionRationale(context)
            request.forwardToSettingsCallback = SaveFileForwardToSettingsCallback(context)
            request.request(PermissionResultCallback(result))
        }
    }

    fun saveImg(
        context: Context?,
        imgUrl: String,
        banToast: Boolean,
        addWatermark: Boolean,
        callback: ((SaveMediaParams) -> Unit)?
    ) {
        if (context == null) {
            return
        }
        checkStoragePermission(context) {
            if (!it) {
                return@checkStoragePermission
            }
            loadingDialog.apply {
                setContent("保存中")
                // runCatching swallows failures from show(), so the image load still proceeds.
                runCatching { show() }
            }
            Glide.with(context).asBitmap().load(imgUrl)
                .into(BitmapTarget(banToast, addWatermark, context, this@SaveMediaUtil, callback))
        }
    }

    companion object {

        fun saveVideo(saveUtil: SaveMediaUtil, url: String, showToast: Boolean, callback: (Uri) -> Unit) {
            // Locking on VideoFileCache matches VideoDownloadListener's write, so a lookup never
            // interleaves with a save; an uncached URL or a null path ends here without any
            // callback.
            val path = synchronized(VideoFileCache) {
                if (VideoFileCache.isCached(url)) {
                    val mediaFileData = VideoFileCache.getMediaFileData(url)
                    mediaFileData?.path
                } else {
                    null
                }
            }
            if (path != null) {
                CoroutineScope(DispatcherProvider.getRightNowDispatcher()).launch {
                    SaveVideoTask(path, showToast, saveUtil, callback).saveVideo()
                }
            }
        }
    }

}
