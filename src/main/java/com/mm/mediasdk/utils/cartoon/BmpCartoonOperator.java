/*
 * Turns a Bitmap into a cartoon-styled Bitmap on a dedicated worker thread. The constructor starts
 * a HandlerThread and queues init, so the PreviewOptions context, the LightningEngineFilter and
 * the BitmapInput are created, used and destroyed on that one thread, where the context is
 * current. prepareCvModel must come first: it points CartoonProcess at the chosen cartoon model,
 * hands a shared CvResourceListener to FaceDetector.prepare, and reports readiness to one
 * CvModelCallback. handle then queues a bitmap: the worker detects a face, renders, reads the
 * framebuffer back and reports through OnOperatorFinishListener. release queues teardown and then
 * quits the looper.
 */
package com.mm.mediasdk.utils.cartoon;

import project.android.imageprocessing.input.BitmapInput;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import androidx.annotation.Keep;

import com.galravan.mdlog.MDLog;
import com.momo.mcamera.mask.LightningEngineFilter;
import com.momo.mcamera.mask.cartoon.CartoonProcess;

import media.sdk.face.FrameInput;
import media.sdk.egl.PreviewOptions;
import app.media3.cv.face.detect.FaceDetector;
import app.photo.config.ConfigRoot;
import sdk.media.support.resource.FileStore;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

@Keep
public class BmpCartoonOperator {

    @Keep
    public static final int CARTOON_TYPE_SHORT = 0;
    @Keep
    public static final int CARTOON_TYPE_LONG = 1;
    @Keep
    public static final int CARTOON_TYPE_MEIMAN = 2;
    @Keep
    public static final int CARTOON_TYPE_WARTERCOLOR = 3;

    /**
     * Message codes dispatched by callback on the worker thread; the values only need to differ
     * from one another.
     */
    private static final int WHAT_RELEASE = 440;
    private static final int WHAT_INIT = 441;
    private static final int WHAT_HANDLE = 442;

    /**
     * Pixel copy of the bitmap being handled, in native byte order; it is rebuilt for each bitmap
     * and passed to face detection.
     */
    private ByteBuffer picBytes;
    private int bmpWidth;
    private int bmpHeight;
    private PreviewOptions wrapper;
    private LightningEngineFilter lightningEngineFilter;
    private BitmapInput imageBitmapInput;
    private FaceDetector faceDetect;
    private Handler handler;
    private Context context;
    private OnOperatorFinishListener onOperatorFinishListener;
    private CvResourceListener cvResourceInnerListener;

    /**
     * Runs on the worker looper; each code maps to one inner method, and unknown codes are
     * consumed with no action.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_HANDLE:
                    handleInner((Bitmap) msg.obj);
                    break;
                case WHAT_INIT:
                    initInner();
                    break;
                case WHAT_RELEASE:
                    releaseInner();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    public BmpCartoonOperator(Context context) {
        this.context = context;
        HandlerThread worker = new HandlerThread("cartoon operator", Process.THREAD_PRIORITY_URGENT_AUDIO);
        worker.start();
        handler = new Handler(worker.getLooper(), callback);
        // Queued first, and one looper runs messages in order, so init finishes before any
        // WHAT_HANDLE sent later by handle.
        handler.sendEmptyMessage(WHAT_INIT);

    }

    private void getBytes(Bitmap bmp) {
        //这里用来生成我们的byte数组
        picBytes = ByteBuffer.allocate(bmp.getAllocationByteCount()).order(ByteOrder.nativeOrder());
        bmp.copyPixelsToBuffer(picBytes);
        ((Buffer) picBytes).position(0);
    }

    //用来加载卡通模型
    private void getCartoonModel(int cartoonType, CvResourceListener listener) {
        // 配置加载的卡通模型
        File cartoonResource = FileStore.getInstance().getResourceFile(getCartoonRes(cartoonType));
        // If the file is not on disk yet, resources are requested under the type's detect id and
        // the file is looked up again inside the callback. Otherwise the path is applied and
        // success is reported at once on the calling thread.
        if (cartoonResource == null || !cartoonResource.exists()) {
            ConfigRoot.getInstance().requestResources(flags -> {
                //先获取需要的模型路径
                File cartoonResource1 = FileStore.getInstance().getResourceFile(getCartoonRes(cartoonType));
                if (cartoonResource1 != null && cartoonResource1.exists()) {
                    CartoonProcess.resetPath(cartoonResource1.getAbsolutePath());
                    listener.onCartoonLoaded(true);
                } else {
                    MDLog.e("SDK_VIDEO_SDK", "MMCV cartoon模型加载失败");
                    listener.onCartoonLoaded(false);
                }
            }, getDetectType(cartoonType));
        } else {
            CartoonProcess.resetPath(cartoonResource.getAbsolutePath());
            listener.onCartoonLoaded(true);
        }


    }

    /**
     * Width and height are taken from each bitmap, so snapPicture later reads exactly bmpWidth by
     * bmpHeight pixels.
     */
    private void handleInner(Bitmap bmp) {
        bmpHeight = bmp.getHeight();
        bmpWidth = bmp.getWidth();
        imageBitmapInput.setBitmap(bmp);
        imageBitmapInput.setRenderSize(bmpWidth, bmpHeight);
        //由bitmap获取需要的bytes
        getBytes(bmp);

        FrameInput r = faceDetect.detect(picBytes, bmpWidth, bmpHeight);
        // Read once into a local, so one frame reports to a single listener even if handle or
        // release replaces the field meanwhile.
        OnOperatorFinishListener listener = onOperatorFinishListener;

        // When detect returns null, nothing is rendered and the listener receives null instead of
        // a bitmap.
        if (r == null) {
            if (listener != null) {
                listener.onFinished(null);
            }
            return;
        }
        //这里渲染两次卡通效果
        renderCartoon(r);
        renderCartoon(r);

        if (listener != null) {
            listener.onFinished(snapPicture(0, bmpWidth, bmpHeight));
        }
    }

    /**
     * The context is created and made current first, so the filter and input are built while this
     * thread's context is current.
     */
    private void initInner() {
        wrapper = new PreviewOptions();
        wrapper.create();
        wrapper.makeCurrent();

        lightningEngineFilter = new LightningEngineFilter(context);
        imageBitmapInput = new BitmapInput();
        imageBitmapInput.addTarget(lightningEngineFilter);

    }

    /**
     * Releases the detector's processor, then the filter and input, and the EGL context last, the
     * reverse of their creation.
     */
    private void releaseInner() {
        if (faceDetect != null) {
            if (faceDetect.videoProcessor != null) {
                faceDetect.videoProcessor.Release();
            }
            faceDetect = null;
        }
        lightningEngineFilter.destroy();
        imageBitmapInput.destroy();
        wrapper.release();
    }

    private void renderCartoon(FrameInput input) {
        lightningEngineFilter.setCartoonFaceEnable(true);
        lightningEngineFilter.setMMCVInfo(input, 4, true);
        imageBitmapInput.onDrawFrame();
        // glFinish blocks until the draw completes, so a following glReadPixels sees the finished
        // frame.
        GLES20.glFinish();
    }

    /**
     * Reads RGBA pixels from the filter's first framebuffer. For a 4x2 image, an IntBuffer of 8
     * ints holds one RGBA pixel per int and is copied straight into an ARGB_8888 bitmap. The
     * vertical flip undoes GL's bottom-up row order, rotate then turns the image, and handleInner
     * passes 0.
     */
    private Bitmap snapPicture(int rotate, int width, int height) {

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, lightningEngineFilter.glFrameBuffer.frameBufferIds[0]);

        if (height <= 0 || width <= 0) {
            return null;
        }
        IntBuffer buf = IntBuffer.allocate(width * height);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(buf);

        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, -1.0f);
        matrix.postRotate(rotate);
        bmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
        return bmp;
    }


    /**
     * The shared listener is replaced before queuing, so if two handle calls are queued before the
     * worker reaches the first, both results go to the second caller's listener.
     */
    public void handle(Bitmap bmp, OnOperatorFinishListener listener) {
        this.onOperatorFinishListener = listener;
        Message msg = Message.obtain();
        msg.obj = bmp;
        msg.what = WHAT_HANDLE;
        handler.sendMessage(msg);
    }

    /**
     * Each callback sets its own flag, and the flags are volatile because the two loads may report
     * on different threads. onModelsReady(true) fires when the second success arrives. Each
     * failure reports false immediately, so a caller may hear false more than once.
     */
    public void prepareCvModel(int cartoonType, CvModelCallback callback) {
        getCartoonModel(cartoonType, cvResourceInnerListener = new CvResourceListener() {
            private volatile boolean detectLoaded = false;
            private volatile boolean cartoonLoaded = false;

            @Override
            public void onDetectLoaded(boolean loaded) {
                if (!loaded) {
                    callback.onModelsReady(false);
                }
                detectLoaded = loaded;
                if (detectLoaded && cartoonLoaded) {
                    callback.onModelsReady(true);
                }

            }

            @Override
            public void onCartoonLoaded(boolean loaded) {
                if (!loaded) {
                    callback.onModelsReady(false);
                }
                cartoonLoaded = loaded;
                if (detectLoaded && cartoonLoaded) {
                    callback.onModelsReady(true);
                }
            }
        });
        // The detector is reused across calls; releaseInner clears it, so a later call builds a
        // new one.
        if (faceDetect == null) {
            faceDetect = new FaceDetector();
        }
        faceDetect.prepare(cvResourceInnerListener);

    }

    public void release() {
        handler.sendEmptyMessage(WHAT_RELEASE);
        // quitSafely still runs messages already due, including the WHAT_RELEASE just queued,
        // before the looper stops.
        handler.getLooper().quitSafely();
        handler = null;
        context = null;
        onOperatorFinishListener = null;
    }

    /**
     * Only the four CARTOON_TYPE constants are recognized; any other value falls back to the short
     * model.
     */
    private String getCartoonRes(int type) {
        switch (type) {
            case CARTOON_TYPE_LONG:
                return "mmcv_android_cartoon_long_model";
            case CARTOON_TYPE_SHORT:
                return "mmcv_android_cartoon_short_model";
            case CARTOON_TYPE_MEIMAN:
                return "mmcv_android_cartoon_meiman_model";
            case CARTOON_TYPE_WARTERCOLOR:
                return "mmcv_android_cartoon_watercolor_model";
            default:
                return "mmcv_android_cartoon_short_model";
        }
    }

    /**
     * Gives the resource id for the request in getCartoonModel: 20 to 23 for the four types, and
     * 20 for any other value, which matches the short-model fallback in getCartoonRes.
     */
    private int getDetectType(int type) {
        switch (type) {
            case CARTOON_TYPE_LONG:
                return 21;
            case CARTOON_TYPE_SHORT:
                return 20;
            case CARTOON_TYPE_MEIMAN:
                return 22;
            case CARTOON_TYPE_WARTERCOLOR:
                return 23;
            default:
                return 20;
        }

    }

    public interface OnOperatorFinishListener {
        void onFinished(Bitmap bmp);
    }

    /**
     * getCartoonModel calls onCartoonLoaded, and the same listener object is handed to
     * FaceDetector.prepare.
     */
    public interface CvResourceListener {
        void onDetectLoaded(boolean success);

        void onCartoonLoaded(boolean success);
    }

    public interface CvModelCallback {
        void onModelsReady(boolean success);
    }
}
