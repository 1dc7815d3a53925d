/*
 * Saves a video into the camera directory as a millisecond-timestamped .mp4 while a loading dialog
 * is shown. Without stickers the file is copied and registered directly. Otherwise a VideoEditor
 * re-encodes it with a square watermark bitmap blended over the frames, and the editor's end
 * listener registers the output, hides the dialog and passes the resulting Uri to the callback.
 * The copy path ignores banToast and never invokes the callback. An exception thrown before
 * makeVideo returns only dismisses the dialog.
 */
package app.share

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.media.BitmapWatermark
import app.media.MediaSaver
import app.base.AppFiles
import app.executor.DispatcherProvider
import app.toast.ToastHelper
import app.callback.ProgressListener
import com.growingio.android.sdk.autoburry.VdsAgent
import com.momo.mcamera.filtermanager.filterext.BitmapBlendFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.edit.callback.config.BackgroundMusic
import app.proto.VideoEditor
import java.io.File

internal class SaveVideoTask(
    private val videoPath: String,
    private val withSticker: Boolean,
    private val host: SaveMediaUtil,
    private val callback: ((Uri) -> Unit)?,
) {

    suspend fun saveVideo() {
        kotlin.runCatching {
            withContext(DispatcherProvider.getDispatcher()) {
                host.loadingDialog.setContent("保存中")
                // A failure to show the dialog is swallowed here, so saving still goes ahead.
                runCatching {
                    host.loadingDialog.show()
                    VdsAgent.showDialog(host.loadingDialog)
                }
            }
            val input = File(videoPath)
            val output = File(MediaSaver.cameraPath, "${System.currentTimeMillis()}.mp4")
            if (!withSticker) {
                AppFiles.copyFile(input, output)
                // A second currentTimeMillis call is used here, so the registered time can differ
                // slightly from the timestamp in the file name.
                MediaSaver.insertVideo(System.currentTimeMillis(), output)
                host.loadingDialog.dismissSafely()
                ToastHelper.postText("已保存至相册", 0)
                return@runCatching
            }
            val path = input.absolutePath
            val retriever = MediaMetadataRetriever()
            // Only the width is read. If the metadata is missing or not numeric, the conversion
            // throws into the outer onFailure, and the finally block still releases the retriever.
            val oWidth = try {
                retriever.setDataSource(path)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
            } finally {
                retriever.release()
            }
            val editor = VideoEditor()
            val backgroundMusic = BackgroundMusic()
            backgroundMusic.videoPath = input.path
            editor.prepare(backgroundMusic)
            editor.setEventListener(object : ProgressListener {
                override fun onLevel(percent: Float) {}
                // Runs only on completion. The editor is released before UI work is launched on
                // the dispatcher, and the Uri returned by insertVideo is handed to the callback.
                override fun onEnd() {
                    val data = MediaSaver.insertVideo(System.currentTimeMillis(), output)
                    editor.release()
                    CoroutineScope(DispatcherProvider.getDispatcher()).launch {
                        host.loadingDialog.dismissSafely()
                        if (!host.banToast) {
                            ToastHelper.postText("已保存至相册", 0)
                        }
                        callback?.invoke(data)
                    }
                }
            })
            editor.setErrorCallback(PermissionBlockLauncher(host, editor))
            // Square overlay sized by the video width, blended over every frame
            val bitmap = Bitmap.createBitmap(oWidth, oWidth, Bitmap.Config.ARGB_8888)
            // The logo is drawn onto the overlay; for example, a 720-pixel-wide video gets a
            // 720×720 ARGB bitmap of about 2 MB.
            BitmapWatermark.addLogo(bitmap)
            val data = output.absolutePath
            val filter = BitmapBlendFilter()
            filter.setBlendBitmap(bitmap)
            editor.filterLine.appendFilter(filter)
            // Completion is reported through the listener set above, not by this call's return.
            editor.makeVideo(data)
        }.onFailure {
            // Failure only hides the dialog; no toast is shown and the callback is not invoked.
            withContext(DispatcherProvider.getDispatcher()) {
                host.loadingDialog.dismissSafely()
            }
        }
    }

}
