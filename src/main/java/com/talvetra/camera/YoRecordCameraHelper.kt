/*
 * Runs a camera preview and still capture for an activity, starting and stopping the camera from
 * both the SurfaceView's surface callbacks and the activity lifecycle. initCamera must run first:
 * it builds the CancellableTask engine, wires listener adapters, fills the shared CameraConfig and
 * builds the Pipeline. Until it has run, startCamera does nothing. The isStarting flag lets one
 * start proceed until stopCamera clears it. When required model files are missing, startCamera
 * shows a progress dialog, requests the models and restarts the camera once they report
 * completion. recordVideo writes a cropped and an original image through savers that share a latch
 * and an error flag.
 */
package com.talvetra.camera

import android.hardware.Camera
import android.text.TextUtils
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.galravan.mdlog.MDLog
import com.growingio.android.sdk.autoburry.VdsAgent
import com.talvetra.camera.widget.CommonProgressBarDialog
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader
import com.momo.mcamera.mask.MaskModel
import com.momo.mcamera.mask.StickerBlendFilter
import app.photo.CameraHelperListener
import app.photo.CameraHelperRef
import app.photo.FaceQualityCallback
import app.photo.FaceQualityEngine
import app.photo.listener.AngleListener
import app.photo.quality.BitmapFileSaver
import app.photo.quality.CompletionListener
import app.photo.quality.DelayedCompletionTask
import app.photo.quality.FaceQualityModelLoader
import app.photo.quality.FileResultCallback
import app.photo.quality.ModelStatusChecker
import app.photo.quality.PrivateBitmapSaver
import app.photo.config.ConfigRoot
import app.mls.core.SdkUtil
import sdk.media.support.resource.FileStore
import app.movie.MediaEngine
import app.effect.StylizefaceEngine
import app.toast.ToastHelper
import app.camera.config.CameraConfig
import app.gl.Size
import app.camera.core.CameraApi
import app.media.util.AppUtils
import e.t.callback.Observer2
import e.t.callback.pipeline.Pipeline
import app.ui.mask.Recorder
import app.mask.orientation.OrientationRotator
import app.context.AppContext
import core.thread.TaskDispatcher
import sdk.engine.xe.ar.ArSession
import app.ixlato.util.logStackTrace
import app.vision.face.FaceDetectionCallback
import app.proto.CancellableTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import androidx.appcompat.app.AppCompatActivity as Activity

/**
 * Registers itself as lifecycle observer, surface callback and sticker listener, so it is driven
 * from three sources. isHigh picks the larger preview size, buffer and frame rate.
 */
class YoRecordCameraHelper(
    val activity: Activity,
    val cameraOption: CameraOption,
    val videoSurface: SurfaceView,
    val lifecycle: Lifecycle?,
    val isHigh: Boolean
) : SurfaceHolder.Callback, StickerBlendFilter.StickerStateChangeListener, LifecycleObserver {

    /**
     * PREVIEW_WIDTH and PREVIEW_HEIGHT are read once, when the companion is first initialised, and
     * every later size calculation uses those values.
     */
    companion object {
        const val TAG = "YoRecordCameraHelper"
        @JvmField
        val PREVIEW_WIDTH = AppUtils.getScreenWidth()
        @JvmField
        val PREVIEW_HEIGHT = AppUtils.getScreenHeight()

        /**
         * Returns false for a null array. Otherwise it is true only when the first three
         * components are all below 20 in absolute value: [5, -19, 3] is still, [0, 0, 20] is not.
         * An array shorter than three elements throws.
         */
        @JvmStatic
        fun isDeviceStill(values: FloatArray?): Boolean {
            return values?.let {
                Math.abs(it[2]) < 20 && Math.abs(it[1]) < 20 && Math.abs(it[0]) < 20
            } ?: false
        }
    }

    /**
     * Set from the built pipeline's source in initCamera and handed unchanged to the completion
     * task in recordVideo.
     */
    var cameraParams: CameraConfig? = null

    var filter: Recorder? = null

    /**
     * Null until initCamera runs, then holds the CancellableTask engine. Every later use casts it
     * back to that type, and its null state is what makes startCamera, stopCamera and recordVideo
     * do nothing.
     */
    var observer: Observer2? = null

    /**
     * The activity's lifecycleScope, so the restart launched after models load is cancelled when
     * the activity is destroyed.
     */
    var scope = activity.lifecycleScope

    var session: Pipeline? = null

    /**
     * Passed to the recorder's setTimeline on each start, so it must be assigned before
     * startCamera to take effect.
     */
    var handler: FaceDetectionCallback? = null

    /**
     * Atomic because faceDetected may be called off the main thread. It only changes when the
     * reported value differs.
     */
    val hasFace = AtomicBoolean()

    /**
     * Non-null only between surfaceChanged and surfaceDestroyed. startCamera refuses to run while
     * it is null.
     */
    var holder: SurfaceHolder? = null
    /**
     * Set at the beginning of startCameraInner and cleared only by stopCamera, so a second
     * startCamera is ignored until the camera has been stopped.
     */
    val isStarting = AtomicBoolean()
    var dialog: CommonProgressBarDialog? = null
    val loadingModel = AtomicBoolean()

    var maskModel: MaskModel? = null
    var pendingConfig: AngleListener? = null
    var outputPath: String? = null

    /**
     * Surface callbacks can arrive before initCamera is called. startCamera then returns early,
     * and a later surfaceChanged or onResume starts the camera.
     */
    init {
        lifecycle?.addObserver(this)
        initViews()
    }

    private fun initViews() {
        // Status text only; it is not logged.
        val message = "initViews surfaceview: $videoSurface"
        // Registers this object for surface callbacks on the view's holder. Nothing else is done
        // with the view here.
        val holder = videoSurface.holder
        holder?.addCallback(this)
    }

    override fun stickerGestureTypeChanged(type: String?, isSupport: Boolean) {
        MDLog.i("YoRecordCameraHelper", "stickerGestureTypeChanged=$type    $isSupport ")
    }

    override fun stickerStateChanged(type: Int, state: Int) {
        MDLog.i("YoRecordCameraHelper", "stickerStateChanged=$type    $state ")
    }

    override fun playStateChanged(type: Int, state: Boolean) {
        MDLog.i("YoRecordCameraHelper", "playStateChanged=$type    $state ")
    }

    override fun distortionStateChanged(
        type: Boolean,
        state1: Float,
        state2: Float,
        state3: Float,
        state4: Float
    ) {
        MDLog.i(
            "YoRecordCameraHelper",
            "distortionStateChanged=${type}    $state1     $state2     $state3     $state4"
        )
    }

    /**
     * Starts here rather than in surfaceCreated, after the surface has its size, which
     * startCameraInner reads for the square preview size.
     */
    override fun surfaceChanged(holder: SurfaceHolder, state: Int, x: Int, y: Int) {
        this.holder = holder
        startCamera()
    }

    /**
     * Clearing the holder first means a startCamera that comes in while the surface is gone is
     * rejected.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        this.holder = null
        stopCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    // Camera events are not used here.
    class CameraStateListener : CameraApi.PreviewStateCallback {
        /**
         * Installed in initCamera as both the engine's camera state listener and the controller's
         * filter listener.
         */
        override fun onPreviewStarted() {
        }

        override fun onCameraReady(camera: Camera?) {
        }
    }

    /**
     * Safe to call repeatedly or when no dialog is shown, because the reference is cleared after
     * cancelling.
     */
    fun dismissProgressDialog() {
        dialog?.cancel()
        dialog = null
    }

    /**
     * Recomputed on every read from videoRotate. For 1 it is 3:4 with the height capped at the
     * screen: width 1080 gives 1440, or the screen height if that is smaller. For 2 it is full
     * screen. For 0 it is square, 720x720 on screens wider than 720, otherwise width by width. Any
     * other value gives full screen when isHigh and half size otherwise: 1080x2340 becomes
     * 540x1170.
     */
    val previewSize: Size
        get() = when (cameraOption.videoRotate) {
            1 -> {
                val height = (PREVIEW_WIDTH / 3f * 4).let {
                    if (it > PREVIEW_HEIGHT) PREVIEW_HEIGHT.toFloat() else it
                }
                Size(PREVIEW_WIDTH, height.toInt())
            }

            2 -> Size(PREVIEW_WIDTH, PREVIEW_HEIGHT)
            0 -> if (PREVIEW_WIDTH > 720) Size(
                720,
                720
            ) else Size(PREVIEW_WIDTH, PREVIEW_WIDTH)

            else -> if (isHigh) Size(
                PREVIEW_WIDTH,
                PREVIEW_HEIGHT
            ) else Size(
                PREVIEW_WIDTH / 2,
                PREVIEW_HEIGHT / 2
            )
        }

    /**
     * Logs only on a change, so repeated detections of the same state produce no output.
     */
    override fun faceDetected(hasFase: Boolean) {
        if (hasFace.get() != hasFase) {
            hasFace.set(hasFase)
            MDLog.i(TAG, "faceDetected=$hasFase")
        }

    }

    /**
     * Runs once: after observer is assigned, later calls return at once. The CameraHelperRef
     * adapter is installed on the engine, the session controller and the recorder, and the
     * recorder is assumed to be a MediaEngine.
     */
    fun initCamera() {
        if (observer == null) {
            val engine = CancellableTask()
            val stateListener = CameraStateListener()
            MDLog.i("VideoRecord", "setOnCameraSetListener")
            engine.cameraStateListener = stateListener
            val holder = engine.recordSession
            holder?.let { it.controller.setFilterListener(stateListener) }

            engine.faceQualityRegistry.register(FaceQualityCallback(this))

            val supplier = CameraHelperRef(this)
            engine.helperRef = supplier
            engine.recordSession?.controller?.let { controller ->
                controller.sessionCallback = supplier
                controller.recorder?.let { (it as MediaEngine).settings = supplier }
            }

            // Loads the shared AR session instance.
            val arSession = ArSession.Holder.INSTANCE

            observer = engine
            engine.owner = this@YoRecordCameraHelper
            val config = CameraConfig.getInstance()
            // Gives 0 only when the back camera is forced and the front is not. Every other
            // combination, including neither flag set, gives 1.
            config.facing =
                if (!cameraOption.forceFrontCamera && cameraOption.forceBackCamera) 0 else 1
            val size = previewSize
            // Buffer is 5 MiB (5,242,880 bytes) for high quality with a width above 1080, 4 MiB
            // for other high-quality sizes, and 3 MiB otherwise.
            if (isHigh) {
                if (size.width > 1080) {
                    config.bufferSize = 1024 * 1024 * 5
                } else {
                    config.bufferSize = 1024 * 1024 * 4
                }
            } else {
                config.bufferSize = 1024 * 1024 * 3
            }
            config.applySize(size)
            config.outputFormat = 1
            config.frameRate = if (isHigh) 30 else 20
            val videoRotate = cameraOption.videoRotate
            config.setRotation(videoRotate)
            config.captureSize = size
            config.isMirrored = true
            config.previewSize = previewSize
            config.displayMode = 1
            config.isAutoFocus = true
            config.isCaptureInput = true
            // The builder and the rest of initCamera use the shared CameraConfig singleton, so
            // these settings apply to any other user of that instance.
            val pipelineBuilder = Pipeline.Builder(config)
            config.enableFlash = false
            session = pipelineBuilder.build()
            // The pipeline's source becomes cameraParams, which recordVideo later passes along.
            this.cameraParams = session?.source

            filter = Recorder.getInstance(AppContext.context)

            val obtainVideoCaptureOrientation = OrientationRotator()
            session?.source?.let {
                obtainVideoCaptureOrientation.config = it
            }
            // The rotator is attached only when the Recorder instance already has both a renderer
            // and a pipeline. Otherwise the filter is kept without it.
            if (filter != null) {
                if (filter?.let { it.renderer != null && it.pipeline != null } == true) {
                    filter?.orientationRotator = obtainVideoCaptureOrientation
                }
            }
        }
    }

    /**
     * The start is skipped while the activity is finishing, without a surface holder, before
     * initCamera, during recording, or while a start is already in progress. Any Throwable from
     * the start shows a toast and is logged, so failures never propagate to surface or lifecycle
     * callers.
     */
    fun startCamera() {
        val observer = this.observer
        if (!activity.isFinishing && holder != null && observer != null &&
            !(observer as CancellableTask).isRecording && !isStarting.get()
        ) {
            try {
                startCameraInner()
            } catch (e: Throwable) {
                ToastHelper.postText("启动失败，请稍后重试", 0)
                logStackTrace(e, TAG)
            }
        } else {
            // Status text only; it is not logged.
            val message =
                "startCamera return holder  isRecording: ${(observer as CancellableTask?)?.isRecording}   isStartCameraing: ${isStarting.get()}"
        }
    }

    /**
     * Builds the camera even when models are missing. It continues to prepare and start after
     * requesting them, and the completion callback restarts the camera later.
     */
    fun startCameraInner() {
        (observer as CancellableTask?)?.also { engine ->
            isStarting.set(true)
            loadingModel.getAndSet(false)

            // Checks five model files, picking the small variants on low-end devices. Any null or
            // absent file gives false, and even with all files present the stylize engine must
            // report a non-empty model path.
            fun isModelExists(): Boolean {
                val fileList = java.util.ArrayList<File?>(5)
                fileList.add(FileStore.getInstance().getFile("mmcv_android_fa_model"))
                fileList.add(FileStore.getInstance().getFile("mmcv_android_facerigv3_model"))
                fileList.add(FileStore.getInstance().getFile("mmcv_android_facequality_model"))

                if (!SdkUtil.isLowEndDevice()) {
                    fileList.add(FileStore.getInstance().getFile("mmcv_android_fd_222_model_big_outer"))
                    fileList.add(FileStore.getInstance().getFile("mmcv_android_stylize_face_model_outer"))
                } else {
                    fileList.add(FileStore.getInstance().getFile("mmcv_android_fd_222_model_small_outer"))
                    fileList.add(FileStore.getInstance().getFile("mmcv_android_small_stylize_face_model_outer"))
                }

                for (file in fileList) {
                    if (file == null || !file.exists()) {
                        return false
                    }
                }

                return !TextUtils.isEmpty(StylizefaceEngine.getInstance().modelPath)
            }
            if (!isModelExists()) {
                dismissProgressDialog()
                // The dialog is only shown while the activity is alive, but the model requests
                // below are made either way.
                if (!this@YoRecordCameraHelper.activity.isFinishing && !this@YoRecordCameraHelper.activity.isDestroyed) {
                    val dialogBuilder = CommonProgressBarDialog.Builder(activity)
                    dialogBuilder.message = "正在加载引擎，请稍等"
                    dialogBuilder.cancelable = true
                    dialogBuilder.canceledOnTouchOutside = true
                    val progressDialog = CommonProgressBarDialog(dialogBuilder.context, dialogBuilder)
                    dialog = progressDialog
                    progressDialog.show()
                    VdsAgent.showDialog(progressDialog)
                }
                // On completion it dismisses the dialog and restarts on the main thread, but only
                // if the camera is still in the starting state and the activity is not destroyed.
                // stopCamera clears isStarting, so the following startCamera passes its guard. An
                // error only dismisses the dialog.
                val modelStatusChecker = ModelStatusChecker(object : CompletionListener {
                    override fun onComplete() {
                        this@YoRecordCameraHelper.dismissProgressDialog()
                        this@YoRecordCameraHelper.scope.launch(Dispatchers.Main) {
                            if (isStarting.get() && !this@YoRecordCameraHelper.activity.isDestroyed) {
                                this@YoRecordCameraHelper.stopCamera()
                                this@YoRecordCameraHelper.startCamera()
                            }
                        }
                    }

                    override fun onError() {
                        this@YoRecordCameraHelper.dismissProgressDialog()
                    }
                })
                val file = FileStore.getInstance().getFile("mmcv_android_facequality_model")
                // When the face-quality file already exists it is loaded directly; otherwise it is
                // requested through ConfigRoot with its own loader.
                if (file != null && file.exists()) {
                    FaceQualityEngine.loadModel(file.getAbsolutePath())
                } else {
                    ConfigRoot.getInstance().loadModels(FaceQualityModelLoader.INSTANCE, 11)
                }

                ConfigRoot.getInstance().loadModels(modelStatusChecker, 16, 17, 9)

                // A failure here is logged and ignored, so camera startup continues.
                try {
                    CVCenterModelLoader.prepareLoadStylizeFaceModel()
                } catch (e: Exception) {
                    MDLog.printErrStackTrace("CVCenterModelLoader", e)
                }
            }

            // A failed prepare shows a toast and returns before the surface, listeners and start
            // are set up.
            if (!engine.prepare(activity, session)) {
                ToastHelper.postText("启动失败，请稍后重试", 0)
                return
            }
            handler?.let {
                engine.recordSession?.controller?.recorder?.setTimeline(it)
            }
            // All six beauty values share one try, so an exception on one skips the rest, but the
            // camera still starts.
            try {
                engine.setBeautyParam("skin_smooth", 0.3f, true)
                engine.setBeautyParam("skin_whitening", 0.5f, true)
                engine.setBeautyParam("big_eye", 0.3f, true)
                engine.setBeautyParam("thin_face", 0.3f, true)
                engine.setBeautyParam("skin_ruddy", 0.3f, true)
                engine.setBeautyParam("skin_sharpen", 0.5f, true)
            } catch (e: java.lang.Exception) {
                MDLog.printErrStackTrace(TAG, e)
            }
            engine.setSurfaceHolder(this.holder)
            val width = holder?.surfaceFrame?.width()
            // Uses the surface width for both dimensions, for example 1080 gives 1080x1080. A zero
            // or unknown width leaves the preview size unchanged.
            width?.also {
                if (it > 0) {
                    (observer as CancellableTask?)?.setPreviewSize(it, it)
                }
            }
            // The same CameraHelperListener is installed as engine listener, controller status
            // callback and recorder finish callback.
            val helperListener = CameraHelperListener(this)
            engine.listener = helperListener
            engine.recordSession?.controller?.let { controller ->
                controller.statusCallback = helperListener
                controller.recorder?.let { (it as MediaEngine).finishCallback = helperListener }
            }
            engine.start()
        }
    }

    /**
     * Does nothing before initCamera. Clearing isStarting here is what allows the next
     * startCamera.
     */
    fun stopCamera() {
        observer?.let {
            (it as CancellableTask).stopPreview()
            isStarting.set(false)
            filter?.pause()
        }
    }

    /**
     * Does nothing, and never calls callBack, unless initCamera has run and both files are
     * non-null.
     */
    fun recordVideo(cropFile: File?, originFile: File?, callBack: FileResultCallback?) {
        val observer = this.observer
        val cameraParams = this.cameraParams

        cameraParams.let {
            if (observer != null && cropFile != null && originFile != null) {
                // The same error flag and two-count latch go to both image savers and to the task
                // run through TaskDispatcher, which receives both files and cameraParams.
                val hasError = AtomicBoolean(false)
                val barrier = CountDownLatch(2)

                val croppedImageCallback = BitmapFileSaver(
                    cropFile,
                    hasError,
                    callBack,
                    barrier
                )
                // When the engine has a lightning filter, the cropped saver becomes its save
                // callback and capture input is enabled, using the configured index when capture
                // input is on and index 0 otherwise.
                val filter = (observer as CancellableTask).lightningFilter
                if (filter != null) {
                    observer.saveCallback = croppedImageCallback
                    val engineConfig = observer.config
                    if (engineConfig.isCaptureInput) {
                        filter.setCaptureInput(true, engineConfig.captureInputIndex)
                    } else {
                        filter.setCaptureInput(true, 0)
                    }
                }
                val originPath = originFile.absolutePath
                val originImageCallback = PrivateBitmapSaver(
                    originPath,
                    originFile,
                    hasError,
                    callBack,
                    barrier
                )
                // The original image is captured to originFile's absolute path through its own
                // saver.
                observer.capture(originPath, originImageCallback)

                TaskDispatcher.execute(
                    2,
                    DelayedCompletionTask(
                        barrier,
                        hasError,
                        callBack,
                        cropFile,
                        originFile,
                        cameraParams
                    )
                )
            }
        }

    }

    /**
     * Stops the preview and releases the engine. Any exception is logged so teardown does not
     * crash the activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        lifecycle?.removeObserver(this)
        try {
            dismissProgressDialog()
            lifecycle?.removeObserver(this)
            (observer as CancellableTask?)?.stopPreview()
            (observer as CancellableTask?)?.release()
        } catch (e: Exception) {
            logStackTrace(e, TAG)
        }
    }

    /**
     * Pausing stops the preview and clears isStarting, so the matching onResume can start it
     * again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopCamera()

    }

    /**
     * Resuming only starts the camera if a surface holder is still present and initCamera has run.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        startCamera()
    }

}
