/*
 * Adds per-frame hooks and one-shot frame capture to the image-processing pipeline, all on the
 * render thread. Before each draw it prepares the host processor's filters, and after the draw it
 * may refresh the preview. When capturePending is set, it reads the surface back into an ARGB
 * Bitmap, writes it as JPEG to the processor's outputPath and reports through its ProcessListener.
 * renderHost and captureCallback are cast to ImageProcessor.DrawHandler and CaptureHandler, and
 * onSurfaceChanged must first supply the readback size.
 */
package i.b.a.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;

import app.toolkit.camera.api.ProcessListener;

import com.galravan.mdlog.MDLog;

import project.android.imageprocessing.FastImageProcessingPipeline;

import app.stats.PhotoBeautyStats;
import media.imaging.core.ImageProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 图形渲染抓帧：支持在渲染线程读取帧缓冲并转换为 Bitmap。
 */
public class FrameCaptureRenderer extends FastImageProcessingPipeline {
    public RenderHost renderHost;
    public CaptureCallback captureCallback;
    public boolean capturePending = false;
    public int width; // 宽
    public int height; // 高

    /** 绘制宿主：在绘制前后处理图像处理器的状态 */
    public interface RenderHost { }
    /** 抓帧回调：保存抓到的帧 */
    public interface CaptureCallback { }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (renderHost != null) {
            ImageProcessor.DrawHandler host = (ImageProcessor.DrawHandler) renderHost;
            host.processor.pipelineFilter.delayInit();
            ImageProcessor processor = host.processor;
            // The info is handed over only when filter and info both exist and mmcvInfoEnabled is
            // set, and a clone is passed rather than the stored object.
            if (processor.mmcvFilter != null && processor.mmcvInfo != null) {
                MDLog.i("EditProcess", "image before rending image !!!!!!!!!!");
                if (processor.mmcvInfoEnabled) {
                    processor.mmcvFilter.setMMCVInfo(processor.mmcvInfo.clone());
                }
            }
        }
        super.onDrawFrame(gl);
        if (renderHost != null) {
            ImageProcessor.DrawHandler host = (ImageProcessor.DrawHandler) renderHost;
            // 旧系统上首帧绘制后需要刷新一次
            if (host.processor.needsRefresh && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                host.preview.refresh();
                // Clearing the flag limits the refresh to once each time needsRefresh is set.
                host.processor.needsRefresh = false;
            }
        }
        if (capturePending) {
            // The flag is cleared before the readback, so one request yields exactly one captured
            // frame.
            capturePending = false;
            // Width and height stay zero until onSurfaceChanged runs, and Bitmap.createBitmap
            // rejects a zero size.
            int size = width * height;
            int[] src = new int[size];
            int[] dst = new int[size];
            IntBuffer buf = IntBuffer.wrap(src);
            buf.position(0);
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            // 上下翻转，并交换 R 与 B 通道
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int pix = src[i * width + j];
                    int pb = (pix >> 16) & 0xff;
                    int pr = (pix << 16) & 0x00ff0000;
                    // For example, pix 0x80332211 gives pb 0x33 and pr 0x00110000, so 0x80112233
                    // is stored. With height 4, source row 0 lands in row 3, because GL rows start
                    // at the bottom.
                    dst[(height - i - 1) * width + j] = (pix & 0xff00ff00) | pr | pb;
                }
            }
            Bitmap bmp = Bitmap.createBitmap(dst, width, height, Bitmap.Config.ARGB_8888);
            if (captureCallback != null) {
                ImageProcessor processor = ((ImageProcessor.CaptureHandler) captureCallback).processor;
                String path;
                try {
                    File file = new File(processor.outputPath);
                    file.createNewFile();
                    FileOutputStream stream = new FileOutputStream(file);
                    try {
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                    } finally {
                        // The stream closes even when compress throws, and that exception then
                        // reaches the catch below.
                        stream.close();
                    }
                    path = file.getAbsolutePath();
                } catch (Exception e) {
                    MDLog.printErrStackTrace("ImageProcess", e);
                    ProcessListener listener = processor.processListener;
                    if (listener != null) {
                        listener.onFailed();
                    }
                    // After a failure, listeners get only onFailed; the empty path marks it.
                    path = "";
                }
                processor.capturing.set(false);
                PhotoBeautyStats.getInstance().setPhotoFileSize(new File(path).length());
                PhotoBeautyStats.getInstance().setPhotoFileWidth(bmp.getWidth());
                PhotoBeautyStats.getInstance().setPhotoFileHeight(bmp.getHeight());
                // The stats above read the width and height before the bitmap can be recycled.
                if (processor.shouldRecycle(bmp)) {
                    bmp.recycle();
                }
                PhotoBeautyStats.getInstance().setPhotoFileFormat("JPGE");
                ProcessListener listener = processor.processListener;
                // onCompleted fires only when the save succeeded, while the stats are recorded in
                // both cases.
                if (listener != null && !path.isEmpty()) {
                    listener.onCompleted(path);
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Stores the size in the inherited surface fields and also in the width and height used
        // for readback.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        this.width = width;
        this.height = height;
    }
}
