/*
 * Turns one photo into an editable GL preview and applies face and body adjustments to it. The
 * photo is decoded from a path, scaled to the screen and rotated by its EXIF tag, and
 * `setupPipeline` then wires a bitmap input through the filter line to a screen output. Face
 * detection with `VideoProcessor` and body landmark detection with `BodyLandHelper` both run on a
 * raw RGBA copy of `sourceBitmap`. Both paths share `faceResult`, which carries face data, body
 * warp data and landmark info to the filters. `loadImage` or `setupPipeline` must run before any
 * update, and `release` ends the instance's use.
 */
package app.proto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.core.glcore.util.BitmapPrivateProtocolUtil;
import com.core.glcore.util.BodyLandData;
import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.HandSegmentHelper;
import com.core.glcore.util.SegmentHelper;
import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;
import com.momo.mcamera.dokibeauty.DokiSingleLineGroupFilter;
import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.mask.LightningEngineFilter;
import com.momo.mcamera.mask.StickerAdjustFilter;
import com.momocv.bodylandmark.BodyLandmarkParams;
import com.momocv.bodylandmark.BodyLandmarkPostInfo;
import com.momocv.videoprocessor.VideoParams;
import com.momocv.videoprocessor.VideoProcessor;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import project.android.imageprocessing.FastImageGLTextureView;
import project.android.imageprocessing.GLTextureView;

import app.audio.pitch.BodyWarpProcessor;
import app.media.util.AppUtils;
import app.mls.core.SdkUtil;
import e.t.callback.Callbacks;
import e.t.callback.filter.FilterManager;
import e.t.callback.pipeline.Pipeline;
import app.util.io.FileIoUtil;
import app.context.AppContext;
import app.errorlog.ErrorReporter;
import sdk.media.support.resource.FileStore;
import app.camera.config.CameraConfig;
import app.gl.Size;
import media.image.DecodedImage;
import engine.vision.core.detect.FaceParamsHolder;
import media.sdk.face.FrameInput;
import app.stats.PhotoBeautyStats;
import project.android.imageprocessing.GLRenderer;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.input.BitmapInput;
import project.android.imageprocessing.output.ScreenOutput;
import i.b.a.render.FrameCaptureRenderer;
import media.imaging.core.ImageProcessor;

/**
 * Keeps one picture's state across calls; most updating methods are synchronized on this instance,
 * so face, body, skin, preset and overlay changes run one at a time.
 */
public class ImageBeautyProcessor implements Callbacks {
    /**
     * Last big-eye and thin-face strengths given to `updateEyeAndFace`; `applyFaceBeauty` and the
     * stats read these stored values, not the caller's.
     */
    public float bigEyeValue;
    public float bodyThinValue;
    public BodyWarpProcessor bodyLandmarkFilter = null;
    public BodyLandmarkPostInfo bodyLandmarkInfo;
    public ScreenOutput inputFilter;
    public String imagePath;
    public FilterManager filterGroup;
    public DokiSingleLineGroupFilter singleLineGroupFilter;
    public float smoothFactor;
    public FastImageGLTextureView glTextureView;

    public List<MMPresetFilter> presetFilters;
    public BitmapInput imageInput;
    /**
     * Body detection frame, built on the first body update from the pixels at that moment and
     * reused by later updates.
     */
    public DecodedImage bodyFrame;
    public FrameInput faceResult;
    public VideoProcessor videoProcessor;
    /**
     * Face detection frame; its data points at `pixelBytes`, so both are rebuilt together when
     * `forceRefresh` is set.
     */
    public DecodedImage faceFrame;
    public FaceParamsHolder paramsHolder;
    /**
     * RGBA copy of `sourceBitmap`, made once on the first face detection and kept until
     * `forceRefresh` or `release`.
     */
    public byte[] pixelBytes;
    /**
     * Failed detections within one `updateEyeAndFace` call chain; once it passes 5 the recursion
     * stops, and each call resets it to 0 on the way out.
     */
    public int detectCount;
    public Bitmap sourceBitmap;
    public List<String> modelPaths;
    public FrameCaptureRenderer renderPipeline;
    /**
     * Failed face detections across calls; at 20, `updateEyeAndFace` returns at once, so face
     * changes stop reaching the filter. A success resets it to 0.
     */
    public int retryCount;
    /**
     * Set after the first lookup of the body model file whether or not the file was found, so the
     * lookup is done once per instance.
     */
    public boolean bodyModelLoaded;
    /**
     * Result of `LoadModel`; while false, every face detection looks for both model files again.
     */
    public boolean faceModelLoaded;
    /**
     * When true, face detection rebuilds the pixel copy, frame and parameters and detects again
     * even if faces were already found.
     */
    public boolean forceRefresh;
    public StickerAdjustFilter stickerFilter;
    public int imageWidth;
    public int imageHeight;
    public float bodyLenghtValue;
    public AtomicBoolean processing;
    public LightningEngineFilter lightningFilter;
    public float thinFaceValue;
    public Listener faceSmoothParams;
    public boolean enabled;
    public volatile boolean released;

    public ImageBeautyProcessor() {
        this.presetFilters = new CopyOnWriteArrayList<>();
        this.processing = new AtomicBoolean(false);
        this.paramsHolder = new FaceParamsHolder(1);
        this.detectCount = 0;
        // Passed to BodyWarpProcessor as its upBodyScale on every body update.
        this.smoothFactor = 0.55f;
        this.retryCount = 0;
        this.forceRefresh = false;
        this.enabled = true;
        this.released = false;
    }

    /**
     * True only for a non-null bitmap that has not been recycled; checked before a bitmap is
     * scaled or recycled.
     */
    public final boolean isValidBitmap(final Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Sends the stored big-eye and thin-face values to the lightning filter under the keys
     * "big_eye" and "thin_face"; does nothing without a filter.
     */
    public final void applyFaceBeauty() {
        final float bigEye = this.bigEyeValue;
        final LightningEngineFilter lightningFilter = this.lightningFilter;
        if (lightningFilter != null) {
            lightningFilter.setFaceBeautyValue("big_eye", bigEye);
        }
        final float thinFace = this.thinFaceValue;
        final LightningEngineFilter lightningFilter2 = this.lightningFilter;
        if (lightningFilter2 != null) {
            lightningFilter2.setFaceBeautyValue("thin_face", thinFace);
        }
    }

    /**
     * Redraws with current filter values by pausing and restarting the renderer and asking the
     * view to render, then reports the current values to `PhotoBeautyStats`. The redraw is skipped
     * until a filter line exists. Skin smoothing and whitening are always reported as 0 here.
     */
    public final void syncBeautyParams() {
        if (this.singleLineGroupFilter != null) {
            MDLog.i("EditProcess", "Image updateMMcvinfo rending image !!!!!!!!!!");
            this.renderPipeline.pauseRendering();
            this.renderPipeline.startRendering();
            this.glTextureView.requestRender();
        }
        PhotoBeautyStats.getInstance().setPhotoBeautyBigeye(this.bigEyeValue);
        PhotoBeautyStats.getInstance().setPhotoBeautyThinface(this.thinFaceValue);
        PhotoBeautyStats.getInstance().setPhotoBeautySkinsmooth(0.0f);
        PhotoBeautyStats.getInstance().setPhotoBeautySkinwhiten(0.0f);
        PhotoBeautyStats.getInstance().setPhotoBeautyBodythin(this.bodyThinValue);
        PhotoBeautyStats.getInstance().setPhotoBeautyLegLenght(this.bodyLenghtValue);
    }

    /**
     * Switches the filter group to preset `index` at strength `progress` while rendering is
     * paused, then restarts drawing, the same pause/start pattern the other filter changes use.
     */
    public synchronized void setFilterStrength(final int index, final boolean b, final float progress) {
        this.renderPipeline.pauseRendering();
        this.filterGroup.applyPreset(index, progress);
        this.renderPipeline.startRendering();
        this.glTextureView.requestRender();
    }

    /**
     * Wires the preview: the bitmap input feeds the filter line, which feeds a screen output
     * drawing through a new `FrameCaptureRenderer` set on the view. The input is registered as the
     * renderer's root. Capture and draw handlers wrap an `ImageProcessor` over the same filter
     * line. Width and height come from the bitmap, and the method returns true on every path it
     * completes.
     */
    public boolean setupPipeline(final Context context, final Bitmap sourceBitmap, final FastImageGLTextureView glTextureView, final String imagePath, final Size imageSize) {
        this.imagePath = imagePath;
        this.glTextureView = glTextureView;
        this.sourceBitmap = sourceBitmap;
        this.stickerFilter = new StickerAdjustFilter(context);
        final Pipeline.Builder builder = new Pipeline.Builder(CameraConfig.get());
        this.lightningFilter = new LightningEngineFilter(AppContext.context, true);
        (this.filterGroup = new FilterManager(context, this.stickerFilter, this.lightningFilter, this.presetFilters, builder.build())).applyPreset(-1, 0.0f);
        // Later overlay, redraw and release steps all go through this filter line taken from the
        // manager.
        this.singleLineGroupFilter = this.filterGroup.pipeline;
        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        // The renderer is attached to the view before the input and output are created, because
        // the screen output is built on it.
        glTextureView.setPipeline(this.renderPipeline = new FrameCaptureRenderer());
        this.imageInput = new BitmapInput(glTextureView, this.sourceBitmap);
        this.inputFilter = new ScreenOutput(this.renderPipeline);
        this.singleLineGroupFilter.addTarget(this.inputFilter);
        this.imageInput.addTarget(this.singleLineGroupFilter);
        // The root list is changed while holding the renderer's monitor.
        synchronized (this.renderPipeline) {
            this.renderPipeline.rootRenderers.add(this.imageInput);
        }
        this.renderPipeline.startRendering();
        ImageProcessor processor = new ImageProcessor(this.singleLineGroupFilter);
        this.renderPipeline.captureCallback = new ImageProcessor.CaptureHandler(processor);
        // The draw handler is given the view's `requestRender`, so the processor can ask for a
        // redraw itself.
        this.renderPipeline.renderHost = new ImageProcessor.DrawHandler(processor, glTextureView::requestRender);
        PhotoBeautyStats.getInstance().setPhotoOriginWidth(this.imageWidth);
        PhotoBeautyStats.getInstance().setPhotoOriginHeight(this.imageHeight);
        PhotoBeautyStats.getInstance().setPhotoDetectBodyJoint(true);
        PhotoBeautyStats.getInstance().setPhotoDetectFace(true);
        return true;
    }

    /**
     * Builds the filter line for a width x height picture when setupPipeline has not built it yet,
     * so makeup and LUT changes have a filter to go to.
     */
    public synchronized void initFilters(final int width, final int height) {
        // Returns early once a filter group exists, so a second call, or a call after
        // `setupPipeline`, leaves the chain as it is.
        if (this.filterGroup != null) {
            return;
        }
        this.stickerFilter = new StickerAdjustFilter(AppContext.context);
        this.lightningFilter = new LightningEngineFilter(AppContext.context, true);
        (this.filterGroup = new FilterManager(AppContext.context, this.stickerFilter, this.lightningFilter, this.presetFilters, new Pipeline.Builder(CameraConfig.get()).build())).applyPreset(-1, 0.0f);
        this.singleLineGroupFilter = this.filterGroup.pipeline;
        this.imageWidth = width;
        this.imageHeight = height;
    }

    /** Draws the picture again once a view shows it. */
    public void requestRender() {
        if (this.glTextureView != null) {
            this.glTextureView.requestRender();
        }
    }

    /**
     * A bitmap returned by `BitmapPrivateProtocolUtil` for `path` is used as is, with no scaling
     * or rotation. Otherwise the file is decoded, fitted to the screen and turned upright by its
     * EXIF tag. The method returns false when no bitmap results, else `setupPipeline`'s result,
     * with `imagePath` passed through.
     */
    public boolean loadImage(final Context context, final String path, final FastImageGLTextureView fastImageGLTextureView, final String imagePath) {
        final int screenWidth = AppUtils.getScreenWidth();
        final int screenHeight = AppUtils.getScreenHeight();
        Bitmap bitmap = BitmapPrivateProtocolUtil.getBitmap(path);
        if (bitmap == null) {
            final File file = new File(path);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills `outWidth` and `outHeight` without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // Smallest sample size at which the image fits the screen
            int n;
            // Example: a 4000x3000 photo on a 1080x1920 screen gives n=4, since 4000/3=1333 still
            // exceeds 1080 and 4000/4=1000 does not.
            for (n = 1; options.outWidth / n > screenWidth || options.outHeight / n > screenHeight; ++n) {
            }
            Bitmap decoded;
            if (n > 1) {
                final BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                // The decode uses n-1, one step less reduction than n, so the bitmap is then
                // brought to screen size by the exact scaling below rather than by sampling alone.
                sampleOptions.inSampleSize = n - 1;
                sampleOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                sampleOptions.inPurgeable = true;
                final Bitmap sampled = BitmapFactory.decodeFile(file.getAbsolutePath(), sampleOptions);
                if (sampled == null) {
                    decoded = null;
                }
                else {
                    final int width = sampled.getWidth();
                    final int height = sampled.getHeight();
                    double scaledWidth = screenWidth;
                    double scaledHeight = screenHeight;
                    // Fits inside the screen keeping the aspect ratio, with the larger ratio
                    // deciding. Example: a 2000x1500 bitmap on 1080x1920 gives 1.85 against 0.78,
                    // so the width becomes 1080 and the height 1080/2000*1500 = 810.
                    if (width / (double) screenWidth < height / (double) screenHeight) {
                        scaledWidth = screenHeight / (double) height * width;
                    }
                    else {
                        scaledHeight = screenWidth / (double) width * height;
                    }
                    decoded = Bitmap.createScaledBitmap(sampled, Math.round((float) scaledWidth), Math.round((float) scaledHeight), true);
                    // The sampled bitmap is recycled once its scaled copy exists.
                    sampled.recycle();
                    System.gc();
                }
            }
            else {
                // With n=1 the image already fits the screen and is decoded at full size.
                final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOptions);
            }
            if (decoded != null) {
                int degree = 0;
                try {
                    // Orientations other than the three rotations below, mirrored ones included,
                    // leave the image unrotated. A read failure is reported and the image is used
                    // unrotated.
                    final int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL);
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        degree = 180;
                    }
                    else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        degree = 90;
                    }
                    else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        degree = 270;
                    }
                }
                catch (Exception ex) {
                    ErrorReporter.getInstance().report(ex);
                }
                // Rotation by 90 or 270 swaps width and height; the unrotated bitmap is recycled
                // once the rotated copy exists.
                if (degree != 0) {
                    final Matrix matrix = new Matrix();
                    matrix.postRotate((float) degree);
                    bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                    decoded.recycle();
                }
                else {
                    bitmap = decoded;
                }
            }
        }
        if (bitmap == null) {
            return false;
        }
        return setupPipeline(context, bitmap, fastImageGLTextureView, imagePath, null);
    }

    /**
     * Drops the pixel copy, frames and detector, recycles `sourceBitmap`, and releases the body
     * warp and the body and segment helpers. GL objects are destroyed later on the GL thread. Face
     * and body updates read `sourceBitmap`, so they must not be called after this.
     */
    public synchronized void release() {
        this.pixelBytes = null;
        this.bodyFrame = null;
        this.faceFrame = null;
        this.faceResult = null;
        if (this.videoProcessor != null) {
            this.videoProcessor.Release();
            this.videoProcessor = null;
        }
        if (this.isValidBitmap(this.sourceBitmap)) {
            this.sourceBitmap.recycle();
            this.sourceBitmap = null;
        }
        if (this.bodyLandmarkFilter != null) {
            this.bodyLandmarkFilter.release();
            this.bodyLandmarkFilter = null;
        }
        BodyLandHelper.release();
        PhotoBeautyStats.instance = null;
        if (this.glTextureView != null) {
            // Fields are read when the task runs on the GL thread, not when it is queued.
            final Runnable releaseTask = new Runnable() {
                @Override
                public void run() {
                    MDLog.i("ImageProcess", "releaseInReaderThread release ");
                    // Each node is destroyed and then detached from its targets.
                    if (ImageBeautyProcessor.this.singleLineGroupFilter != null) {
                        ImageBeautyProcessor.this.singleLineGroupFilter.destroy();
                        ImageBeautyProcessor.this.singleLineGroupFilter.clearTarget();
                    }
                    if (ImageBeautyProcessor.this.imageInput != null) {
                        ImageBeautyProcessor.this.imageInput.destroy();
                        ImageBeautyProcessor.this.imageInput.clearTarget();
                    }
                    if (ImageBeautyProcessor.this.inputFilter != null) {
                        ImageBeautyProcessor.this.inputFilter.destroy();
                    }
                    final FrameCaptureRenderer renderPipeline = ImageBeautyProcessor.this.renderPipeline;
                    if (renderPipeline != null) {
                        // Both the root renderers and the renderers waiting to be destroyed are
                        // destroyed and their lists emptied, so none is destroyed twice by a later
                        // pass.
                        for (GLRenderer renderer : renderPipeline.rootRenderers) {
                            renderer.destroy();
                        }
                        renderPipeline.rootRenderers.clear();
                        for (GLRenderer renderer : renderPipeline.renderersToDestroy) {
                            renderer.destroy();
                        }
                        renderPipeline.renderersToDestroy.clear();
                    }
                }
            };
            // Queue the release on the GL thread and wake it up
            final GLTextureView.GLThread glThread = this.glTextureView.glThread;
            // If the view has no GL thread, the task is never queued and the GL objects are not
            // destroyed here.
            if (glThread != null) {
                final GLTextureView.GLThreadManager threadManager = GLTextureView.glThreadManager;
                // The task is added under the thread manager's monitor, and `notifyAll` wakes a GL
                // thread waiting on it so the queue is read.
                synchronized (threadManager) {
                    glThread.eventQueue.add(releaseTask);
                    threadManager.notifyAll();
                }
            }
        }
        SegmentHelper.release();
        HandSegmentHelper.release();
    }

    /**
     * "slimming" and "long_leg" rerun body detection with the other body value kept. Example:
     * ("slimming", 0.4) with leg length 0.2 calls `updateBodyBeauty(0.4, 0.2)`. Any other key goes
     * straight to the lightning filter and is not stored. A "big_eye" set here does not change
     * `bigEyeValue`, so a later `applyFaceBeauty` sends the stored value again.
     */
    public void setBeautyValue(final String key, final float value) {
        if ("slimming".equals(key)) {
            this.updateBodyBeauty(value, this.bodyLenghtValue);
        }
        else if ("long_leg".equals(key)) {
            this.updateBodyBeauty(this.bodyThinValue, value);
        }
        else {
            // Runs face detection first when there is no result yet, using the stored values, not
            // value.
            if (this.faceResult == null) {
                this.updateEyeAndFace(this.bigEyeValue, this.thinFaceValue);
            }
            if (this.lightningFilter != null) {
                this.lightningFilter.setFaceBeautyValue(key, value);
            }
            this.syncBeautyParams();
        }
    }

    /**
     * Does nothing before a filter group exists. The values go to the group's own lightning
     * filter, and face detection first runs with the stored face values when no result exists yet.
     */
    public synchronized void setSkinValues(final float skinSmooth, final float skinWhitening) {
        if (this.filterGroup == null) {
            return;
        }
        if (this.faceResult == null) {
            this.updateEyeAndFace(this.bigEyeValue, this.thinFaceValue);
        }
        if (this.filterGroup.lightningFilter != null) {
            this.filterGroup.lightningFilter.setFaceBeautyValue("skin_smooth", skinSmooth);
        }
        if (this.filterGroup.lightningFilter != null) {
            this.filterGroup.lightningFilter.setFaceBeautyValue("skin_whitening", skinWhitening);
        }
        this.syncBeautyParams();
        this.detectCount = 0;
    }

    /**
     * Does nothing before a renderer exists. Both bitmaps are turned into one blend filter group,
     * appended to the end of the filter line while rendering is paused, and then a redraw is
     * requested.
     */
    public void applyOverlay(final Bitmap lutBitmap, final Bitmap overlayBitmap, final int maxWidth, final int targetHeight) {
        synchronized (this) {
            synchronized (this) {
                if (this.renderPipeline != null) {
                    this.processing.set(true);
                    Bitmap scaledLut = lutBitmap;
                    if (this.isValidBitmap(lutBitmap)) {
                        scaledLut = lutBitmap;
                        // Only live bitmaps wider than maxWidth are scaled to maxWidth x targetHeight. Narrower, null or
                        // recycled bitmaps are passed to the blend group as they are.
                        if (lutBitmap.getWidth() > maxWidth) {
                            scaledLut = AppUtils.scaleBitmap(lutBitmap, maxWidth, targetHeight);
                        }
                    }
                    Bitmap scaledOverlay = overlayBitmap;
                    if (this.isValidBitmap(overlayBitmap)) {
                        scaledOverlay = overlayBitmap;
                        if (overlayBitmap.getWidth() > maxWidth) {
                            scaledOverlay = AppUtils.scaleBitmap(overlayBitmap, maxWidth, targetHeight);
                        }
                    }
                    // A bitmap that fails `isValidBitmap` reaches the blend group unchanged.
                    final BasicFilter blendFilterGroup = AppUtils.createBlendFilterGroup(scaledLut, scaledOverlay);
                    this.renderPipeline.pauseRendering();
                    this.singleLineGroupFilter.addEndFilter(blendFilterGroup);
                    this.renderPipeline.startRendering();
                    this.glTextureView.requestRender();
                    // Flags on the renderer that an end filter was added.
                    this.renderPipeline.endFilterAdded = true;
                }
            }
        }
    }

    /**
     * Stores the new values and, if faces are already known and `forceRefresh` is off, only pushes
     * them to the filter. Otherwise it copies the pixels, sets detection parameters and loads
     * models if needed. It then runs one frame through `VideoProcessor` and keeps the result. Each
     * miss recurses, so one call makes up to 6 attempts and adds 6 to `retryCount`. Trace: 6, 12,
     * 18, then two more attempts reach 20, and detection stops for good.
     */
    public synchronized void updateEyeAndFace(final float bigEyeValue, final float thinFaceValue) {
        MDLog.i("ImageProcess", "updateBigEyeAndThin %f - %f", this.bigEyeValue, this.thinFaceValue);
        if (this.retryCount >= 20) {
            MDLog.i("ImageProcess", "已经达到最大检测次数 %d !,不再检测人脸信息，所有人脸相关操作失败", 20);
            return;
        }
        this.bigEyeValue = bigEyeValue;
        this.thinFaceValue = thinFaceValue;
        // A non-null result from body processing with zero faces does not take this shortcut and
        // is detected again.
        if (this.faceResult != null && this.faceResult.getFaceCount() > 0 && !this.forceRefresh) {
            this.applyFaceBeauty();
            this.syncBeautyParams();
            return;
        }
        if (this.detectCount > 5) {
            return;
        }
        if (this.pixelBytes == null || this.forceRefresh) {
            final Bitmap sourceBitmap = this.sourceBitmap;
            // Buffer size is `rowBytes` × height. For example, 1080x810 at 4 bytes per pixel gives
            // 4320 × 810 = 3,499,200 bytes.
            final ByteBuffer allocate = ByteBuffer.allocate(sourceBitmap.getRowBytes() * sourceBitmap.getHeight());
            sourceBitmap.copyPixelsToBuffer(allocate);
            this.pixelBytes = allocate.array();
        }
        if (this.faceFrame == null || this.forceRefresh) {
            (this.faceFrame = new DecodedImage()).frame.format_ = 4;
            this.faceFrame.frame.width_ = this.sourceBitmap.getWidth();
            this.faceFrame.frame.height_ = this.sourceBitmap.getHeight();
            // `wrap(...).array()` returns the same array, so the frame reads `pixelBytes`
            // directly.
            this.faceFrame.frame.data_ptr_ = ByteBuffer.wrap(this.pixelBytes).array();
            this.faceFrame.frame.data_len_ = this.pixelBytes.length;
            // Row stride in bytes at 4 bytes per pixel, taken from the width recorded in
            // `setupPipeline`.
            this.faceFrame.frame.step_ = this.imageWidth * 4;
        }
        if (this.paramsHolder == null || this.forceRefresh) {
            this.paramsHolder = new FaceParamsHolder(1);
        }
        // Set on every call, because the holder is reused between detections.
        this.paramsHolder.baseParams.rotate_degree_ = 0;
        this.paramsHolder.baseParams.restore_degree_ = 0;
        this.paramsHolder.baseParams.fliped_show_ = false;
        this.paramsHolder.videoParams.beauty_switch_ = true;
        this.paramsHolder.videoParams.skin_switch_ = false;
        this.paramsHolder.faceParams.detect_single_frame_ = true;
        this.paramsHolder.faceParams.asynchronous_face_detect_ = false;
        this.paramsHolder.videoParams.warp_type_ = 104;
        // The warp levels carry the current thin-face and big-eye values into the frame
        // parameters.
        this.paramsHolder.videoParams.warp_level1_ = this.thinFaceValue;
        this.paramsHolder.videoParams.warp_level2_ = this.bigEyeValue;
        this.paramsHolder.faceParams.debug_on_ = false;
        this.paramsHolder.faceParams.use_npd_ = false;
        if (this.videoProcessor == null) {
            this.videoProcessor = new VideoProcessor();
        }
        // Both model files must be readable; if either is missing, `modelPaths` is cleared,
        // nothing is loaded and the next call tries again.
        if (!this.faceModelLoaded) {
            this.modelPaths = new ArrayList<String>();
            final File faceModelFile = FileStore.getInstance().getFile(CVCenterModelLoader.getFaceModelName());
            if (faceModelFile != null && FileIoUtil.isReadable(faceModelFile)) {
                this.modelPaths.add(faceModelFile.getAbsolutePath());
            }
            final File faModelFile = FileStore.getInstance().getFile("mmcv_android_fa_model");
            if (faModelFile != null && FileIoUtil.isReadable(faModelFile)) {
                this.modelPaths.add(faModelFile.getAbsolutePath());
            }
            if (this.modelPaths.size() != 2) {
                this.modelPaths = null;
            }
            if (this.modelPaths != null && this.modelPaths.size() >= 2) {
                this.faceModelLoaded = this.videoProcessor.LoadModel(this.modelPaths.get(0), this.modelPaths.get(1));
            }
        }
        // On low-end devices the detection interval is 15 instead of 8. Frame skip is 0 when the
        // lightning filter has makeup, else 2.
        if (SdkUtil.isLowEndDevice()) {
            this.paramsHolder.faceParams.npd_accelerate_ = true;
            if (this.lightningFilter != null && this.lightningFilter.containMakeup()) {
                this.paramsHolder.videoParams.video_processor_frame_skip_ = 0;
            }
            else {
                this.paramsHolder.videoParams.video_processor_frame_skip_ = 2;
            }
            this.paramsHolder.faceParams.frame_interval_ = 15;
        }
        else {
            this.paramsHolder.faceParams.frame_interval_ = 8;
        }
        final FrameInput frameInput = new FrameInput();
        // `ProcessFrame` fills the result's video info; the following lines describe the source
        // frame for the filters.
        this.videoProcessor.ProcessFrame(this.faceFrame.frame, (VideoParams) this.paramsHolder.getParams(), frameInput.videoInfo);
        frameInput.setWarpType(104);
        frameInput.flipShow = false;
        frameInput.rotateDegree = 0;
        frameInput.restoreDegree = 0;
        frameInput.frameData = this.pixelBytes;
        frameInput.width = this.imageWidth;
        frameInput.height = this.imageHeight;
        if (frameInput.getFaceCount() > 0) {
            this.applyFaceBeauty();
        }
        // Stored even with no faces, so body updates and later checks see this result.
        this.faceResult = frameInput;
        if (this.faceResult.getFaceCount() <= 0) {
            ++this.retryCount;
            ++this.detectCount;
            this.updateEyeAndFace(this.bigEyeValue, this.thinFaceValue);
        }
        else {
            this.retryCount = 0;
            this.syncBeautyParams();
        }
        // Runs after any recursion returns, so the counter is 0 for the next top-level call.
        this.detectCount = 0;
    }

    /**
     * Body warping is turned on when either value is non-zero. Landmarks are detected with
     * `BodyLandHelper`, the warp processor is fed the values and `smoothFactor`, and the landmark
     * info is attached to `faceResult`. A fresh pixel copy is made on each call, but it is used
     * only the first time, when `bodyFrame` is built.
     */
    public synchronized void updateBodyBeauty(final float bodyThinValue, final float bodyLenghtValue) {
        if (this.lightningFilter != null) {
            this.lightningFilter.setBodyBeautyEnable(bodyThinValue != 0.0f || bodyLenghtValue != 0.0f);
        }
        this.bodyThinValue = bodyThinValue;
        this.bodyLenghtValue = bodyLenghtValue;
        this.imageWidth = this.sourceBitmap.getWidth();
        this.imageHeight = this.sourceBitmap.getHeight();
        final ByteBuffer allocate = ByteBuffer.allocate(this.sourceBitmap.getRowBytes() * this.sourceBitmap.getHeight());
        this.sourceBitmap.copyPixelsToBuffer(allocate);
        // The model path is set only if the file exists; the lookup is not repeated either way.
        if (!this.bodyModelLoaded) {
            final File findFile = FileStore.getInstance().findFile("mmcv_android_live_bodylandmark_model");
            if (findFile != null && findFile.exists()) {
                BodyLandHelper.setModelTypeAndPath(true, findFile.getPath());
            }
            this.bodyModelLoaded = true;
        }
        if (this.bodyFrame == null) {
            (this.bodyFrame = new DecodedImage()).frame.format_ = 4;
            this.bodyFrame.frame.width_ = this.imageWidth;
            this.bodyFrame.frame.height_ = this.imageHeight;
            this.bodyFrame.frame.data_ptr_ = allocate.array();
            this.bodyFrame.frame.data_len_ = allocate.array().length;
            this.bodyFrame.frame.step_ = this.imageWidth * 4;
        }
        final FaceParamsHolder faceParamsHolder = new FaceParamsHolder(5);
        faceParamsHolder.setBodyMode(true);
        faceParamsHolder.baseParams.rotate_degree_ = 0;
        faceParamsHolder.baseParams.restore_degree_ = 0;
        faceParamsHolder.baseParams.fliped_show_ = false;
        faceParamsHolder.setBodyMode(true);
        final BodyLandmarkParams bodyLandmarkParams = faceParamsHolder.bodyLandmarkParams;
        if (bodyLandmarkParams != null) {
            bodyLandmarkParams.detect_single_frame_ = true;
        }
        // Created once and filled in place by each detection.
        if (this.bodyLandmarkInfo == null) {
            this.bodyLandmarkInfo = new BodyLandmarkPostInfo();
        }
        try {
            BodyLandHelper.process(this.bodyFrame, faceParamsHolder, this.bodyLandmarkInfo);
            if (this.bodyLandmarkFilter == null) {
                this.bodyLandmarkFilter = new BodyWarpProcessor();
            }
            final BodyWarpProcessor bodyWarpProcessor = this.bodyLandmarkFilter;
            final float smoothFactor = this.smoothFactor;
            // The three warp values are written under the processor's monitor, so they change
            // together.
            synchronized (bodyWarpProcessor) {
                bodyWarpProcessor.bodyWidth = bodyThinValue;
                bodyWarpProcessor.upBodyScale = smoothFactor;
                bodyWarpProcessor.legsLength = bodyLenghtValue;
            }
            if (this.faceResult == null) {
                // This empty result is non-null, so `setBeautyValue` and `setSkinValues` then skip
                // their detect-first step, while `updateEyeAndFace` still detects because it
                // checks the face count.
                this.faceResult = new FrameInput();
            }
            this.bodyLandmarkFilter.setGradualSwitch(false);
            this.bodyLandmarkFilter.warpBody(this.faceResult, this.imageWidth, this.imageHeight, 0, 0, false, this.bodyLandmarkInfo);
            // With both values at zero, the cached body landmarks are dropped.
            if (bodyThinValue == 0.0f && bodyLenghtValue == 0.0f && this.faceResult != null && this.faceResult.bodyLandmarkCache != null) {
                this.faceResult.bodyLandmarkCache = null;
            }
            BodyLandData bodyLandData;
            // The landmark info is attached to the result through a `BodyLandData` created on
            // first use.
            if ((bodyLandData = this.faceResult.bodyLandData) == null) {
                bodyLandData = new BodyLandData();
                this.faceResult.bodyLandData = bodyLandData;
            }
            bodyLandData.info = this.bodyLandmarkInfo;
            this.syncBeautyParams();
        }
        catch (Exception ex) {
            // Detection or warp errors are only logged; the new values stay stored and
            // `detectCount` is still reset.
            MDLog.e("ImageProcess", "Body Land Detect Error !!!");
        }
        this.detectCount = 0;
    }
}
