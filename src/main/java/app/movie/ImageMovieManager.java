/*
 * Builds a slideshow video from image paths, both as a live preview and as an encoded file.
 * computeOutputSize and initialize probe each image's bounds to count frames and pick a 540x960 or
 * 720x1280 render size, and initialize starts any preview that startPreview had to defer. The
 * TimerRenderHandler in movieRecorder calls renderCallback on each tick: in preview it swaps
 * images by wall-clock time, and in encode mode (renderMode 2) it swaps them by frame count.
 * getResult queues millisecond timestamps, which the PtsProvider built in createEncoder hands to
 * MediaEncoder in microseconds. surfaceCallback's onData sets up an encoding pass, and onStart
 * tears everything down.
 */
package app.movie;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import app.movie.codec.MediaEncoder;
import app.image.ImageDecoder;
import app.image.ImageItem;
import media.render.target.TimerRenderHandler;
import render.thread.RenderEvents;
import render.thread.ImageMessageListener;
import render.thread.RenderTask;
import render.thread.RenderTaskWithResult;

import com.core.glcore.util.ImageUtils;
import com.galravan.mdlog.MDLog;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.effect.FrameLockFilter;
import app.photo.quality.CompletionListener;
import gpu.image.core.filter.transition.TransitionFilter;

import core.thread.EventBus;
import ui.music.player.MusicRequest;
import ui.music.player.PlayTask;
import ui.music.player.SetProgressTask;

import app.gl.Size;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ImageMovieManager {

    public List<String> imagePaths;
    public Boolean encoderReady = false;
    public int videoWidth = 720;
    public int videoHeight = 1280;
    public int frameRate = 25;
    public int videoBitRate = 5000000;
    public int audioSampleRate = 44100;
    public int audioChannels = 2;
    public int audioBufferSize = 4096;
    public int audioBitRate = 128000;
    public int audioFrameSize = 1024;
    public int audioBitDepth = 16;
    /**
     * Output length in ms. It is set from totalFrameCount in initialize and recomputed in
     * surfaceCallback.onData.
     */
    public int durationMs;
    public int audioEncodedCount = 0;
    public boolean audioStarted = false;
    public boolean encoderStarted;


    public long lastFrameTimeMs = 0L;
    public List<ImageItem> frameInfos = new ArrayList<>();
    public Object encoderSurface;
    public MediaEncoder encoder;
    public RenderTask videoSurface;
    /**
     * Number of video frames to encode. renderCallback ends the encode pass once encodedFrameCount
     * reaches it.
     */
    public int totalFrameCount;
    public int encodedFrameCount;
    /**
     * Candidate output sizes, keyed by aspect ratio rounded to two decimals. addSizeCandidate
     * fills it, and computeOutputSize clears it first.
     */
    public Map<Float, List<Size>> sizeGroups;
    public ImageDecoder frameSource;
    public Size videoSize;
    public Size previewSize;
    public Size renderSize;
    /**
     * FIFO of presentation times in ms. getResult appends one per encoded frame, and the encoder's
     * PtsProvider removes them oldest first.
     */
    public LinkedList<Long> pendingPts = new LinkedList<>();
    public float audioProgress = 0.0F;
    public float videoProgress = 0.0F;
    public long startTimeMs = -1;
    public Boolean previewReady = false;
    public Boolean previewing = false;
    /**
     * While true and not looping, the preview credits the first image's elapsed time with the
     * transition length. It is cleared at the first preview swap.
     */
    public boolean firstFrame = true;
    /**
     * When true, the next getResult loads the first decoded image. recycleBitmaps sets it again.
     */
    public boolean needsRender = true;
    public BasicFilter filterChain;
    public Bitmap previousBitmap;
    public Bitmap currentBitmap;
    public Object previewSurface = null;
    /**
     * Whatever is stored here is cast to MusicRequest when progress or completion is posted. It
     * must therefore also be a MusicRequest, or those casts throw ClassCastException.
     */
    public ProgressCallback progressListener;
    public boolean loopEnabled;
    public int currentImageIndex = 0;
    public TransitionFilter processor;
    public boolean watermarkEnabled;
    public boolean encodeComplete;
    public TimerRenderHandler movieRecorder;
    public String outputPath;
    /**
     * Both render callbacks check this under frameLock. Once it is true they skip all frame work.
     */
    public boolean released = false;
    public Object frameLock;
    /**
     * frameLock guards released, while encodeLock serialises the per-tick work done in execute.
     */
    public Object encodeLock;
    /**
     * Display time per image, and the part of it that overlaps with the transition. loadNextFrame
     * resets both on every swap (6000/1000 for a watermarked last image, 3000/1000 otherwise), and
     * FilterSelectionListener changes them when the filter changes.
     */
    public int imageDurationMs = 3000;
    public int transitionDurationMs = 1000;

    /**
     * Starts at 100, so any first reported index other than 100 passes FilterSelectionListener's
     * check and sets the durations.
     */
    public int filterIndex = 100;
    /** Timestamp of the next silent audio frame, in µs. */
    public int audioPtsUs;
    public FrameLockFilter frameLockFilter;
    public boolean frameLocked;
    public boolean paused;
    public CompletionListener completionListener;

    public ImageMovieManager() {
        movieRecorder = new TimerRenderHandler("");
        frameLock = new Object();
        encodeLock = new Object();
        sizeGroups = new HashMap<>();
        // Field initialisers run before the constructor body, so the three callback objects wired
        // into the recorder here are already non-null.
        movieRecorder.pendingTask = renderCallback;
        movieRecorder.listener = encoderCallback;
        movieRecorder.callbacks = surfaceCallback;
    }

    // 按宽高比（保留两位小数）分组记录候选尺寸
    public final void addSizeCandidate(float aspectRatio, int width, int height) {
        // Rounds to two decimals so near-equal ratios share a group. For example, 9/16 = 0.5625
        // becomes round(56.25) = 56, which is stored as 0.56.
        float ratio = Math.round(aspectRatio * 100) * 1.0f / 100;
        if (sizeGroups.containsKey(ratio)) {
            sizeGroups.get(ratio).add(new Size(width, height));
        } else {
            List<Size> list = new ArrayList<Size>();
            list.add(new Size(width, height));
            sizeGroups.put(ratio, list);
        }
    }

    // 此处只计算全局的一些状态值
    public final Size computeOutputSize() {
        // Reads only image bounds to rebuild frameInfos, sizeGroups and totalFrameCount. It
        // returns the preferred size from the most populated aspect-ratio group, or the largest
        // raw image when no group holds two or more images.
        frameInfos.clear();
        sizeGroups.clear();
        totalFrameCount = 0;

        Size outputSize = new Size(0, 0);
        for (String path : imagePaths) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                // With inJustDecodeBounds set, only outWidth and outHeight are filled and no
                // pixels are allocated.
                BitmapFactory.decodeFile(path, options);
                int originalWidth = options.outWidth;
                int originalHeight = options.outHeight;
                // Largest-area fallback, compared on raw, unrotated dimensions.
                if (originalWidth * originalHeight > outputSize.height * outputSize.width) {
                    outputSize = new Size(originalWidth, originalHeight);
                }

                // 计算保存到本地的视频时长
                if (totalFrameCount == 0) {
                    // The first image has no incoming transition, so it contributes fewer frames.
                    // At 3000/1000 ms and 25 fps it adds 2 s × 25 = 50 frames and each later image
                    // adds 75, so three images give 200. Compound assignment truncates the float
                    // sum to int.
                    totalFrameCount += (imageDurationMs - transitionDurationMs) * 1.0f / 1000 * frameRate;
                } else {
                    totalFrameCount += imageDurationMs * 1.0f / 1000 * frameRate;
                }

                int targetWidth = 0;
                int targetHeight = 0;
                int degree = ImageUtils.getBitmapDegree(path);
                // A 90 or 270 degree rotation swaps width and height. Any other angle leaves both
                // at 0.
                switch (degree) {
                    case 0:
                    case 180:
                        targetWidth = options.outWidth;
                        targetHeight = options.outHeight;
                        break;

                    case 90:
                    case 270:
                        targetWidth = options.outHeight;
                        targetHeight = options.outWidth;
                        break;
                }
                int sampleSize = 1;
                // Oversized images are fitted to 720 wide when wider than 9:16, otherwise to 1280
                // high. For a 3000x4000 image the ratio is 0.75, so sampleSize = (int)(3000/720) =
                // 4 and the candidate is 720x960. For 1080x2400 the ratio is 0.45, so sampleSize
                // is 1 and the candidate is 576x1280.
                if (options.outWidth > 720 || options.outHeight > 1280) {
                    float aspectRatio = targetWidth * 1.0f / targetHeight;
                    if (aspectRatio > 9.0f / 16.0f) {
                        sampleSize = (int) (targetWidth * 1.0f / 720);
                        targetHeight = (int) (720 / aspectRatio);
                        targetWidth = 720;
                    } else {
                        sampleSize = (int) (targetHeight * 1.0f / 1280);
                        targetWidth = (int) (1280 * aspectRatio);
                        targetHeight = 1280;
                    }
                    addSizeCandidate(aspectRatio, targetWidth, targetHeight);
                } else {
                    addSizeCandidate(targetWidth * 1.0f / targetHeight, targetWidth, targetHeight);
                }
                frameInfos.add(new ImageItem(path, sampleSize, degree));
            } catch (Exception e) {
                // An exception anywhere in the body logs and drops that image from frameInfos. Any
                // frames already counted for it stay counted.
                MDLog.e("ImageMove", "Decoder one frame error !", e);
            }
        }

        // With both watermark and loop on, the watermark animation gets one more image duration
        // plus one second. At the defaults that is 75 + 25 = 100 extra frames.
        if (watermarkEnabled && loopEnabled) {
            // 在最后一帧的后面再增加水印动画的写入帧
            totalFrameCount += imageDurationMs * 1.0f / 1000 * frameRate;
            totalFrameCount += frameRate;
        }
        int maxSize = 0;
        // First pass finds the size of the largest group.
        for (Float key : sizeGroups.keySet()) {
            List<Size> sizes = sizeGroups.get(key);
            if (sizes == null) {
                continue;
            }
            if (sizes.size() > maxSize) {
                maxSize = sizes.size();
            }
        }
        int maxResolution = 0;

        for (Float key : sizeGroups.keySet()) {
            List<Size> sizes = sizeGroups.get(key);
            // Only groups of that size, and only when it exceeds 1, compete. Within a group the
            // first pixel count to reach the highest repeat count wins. If no pixel count repeats
            // (mincount 1), the largest-area size wins instead. Across groups the bigger area is
            // kept. For example, [720x960, 720x960, 600x800] yields 720x960.
            if (sizes.size() == maxSize && maxSize > 1) {
                // 找出最多的值
                HashMap<Integer, Integer> reses = new HashMap<Integer, Integer>();
                Size mysize = null;
                int mincount = 0;
                int maxRes = 0;
                Size maxSizeObj = null;
                for (Size size : sizes) {
                    int pixelCount = size.width * size.height;
                    if (maxRes < pixelCount) {
                        maxRes = pixelCount;
                        maxSizeObj = size;
                    }
                    Integer count = 1;
                    if (reses.get(pixelCount) == null) {
                        reses.put(pixelCount, 1);
                    } else {
                        count = reses.get(pixelCount) + 1;
                        reses.put(pixelCount, count);
                    }
                    if (count > mincount) {
                        mincount = count;
                        mysize = size;
                    }
                }
                if (mincount == 1) {
                    mysize = maxSizeObj;
                }
                if (maxResolution < mysize.width * mysize.height) {
                    maxResolution = mysize.width * mysize.height;
                    outputSize = new Size(mysize.width, mysize.height);
                }
            }
        }
        return outputSize;
    }


    /**
     * Computes the output sizes once the image list is configured.
     */
    public final synchronized void initialize() {

        // frameSource may be null, in which case only the sizes and counts are computed. Otherwise
        // its queue is emptied before it gets the new items.
        if (frameSource != null) {
            frameSource.clearQueue();
        }
        Size outputSize = computeOutputSize();
        if (frameSource != null) {
            frameSource.setImages(frameInfos);
        }

        // Example: 1000/25 × 200 frames gives 8000 ms.
        durationMs = (int) (1000.0f / frameRate * totalFrameCount);
        // Outputs within 720x1280 with width ≥ 540 or height ≥ 960 render at 720x1280, so 600x800
        // gives 720x1280. Smaller outputs such as 480x640 render at 540x960. Anything larger is
        // capped at 720x1280.
        if (outputSize.width <= 720 && outputSize.height <= 1280) {
            if (outputSize.width >= 540 || outputSize.height >= 960) {
                videoSize = new Size(720, 1280);
                renderSize = new Size(720, 1280);
            } else {
                renderSize = videoSize = new Size(540, 960);
            }
        } else {
            renderSize = videoSize = new Size(720, 1280);
        }
        MDLog.i("MMEdiaSDK", "init bitmap size " + videoSize.toString() + " post update image size cur bitmap is " + (currentBitmap == null ? "null" : "not null"));
        movieRecorder.setRenderSize(videoSize);

        // The first call marks the encoder side ready and starts a preview that startPreview
        // recorded in the meantime. Later calls only restart rendering.
        if (!encoderReady) {
            encoderReady = true;
            if (previewReady) {
                previewReady = false;
                if (previewSurface != null) {
                    startPreview(previewSurface, previewSize);
                }
            }
        } else {
            MDLog.i("MMEdiaSDK", "Already inited !");
            movieRecorder.startRender();
        }
    }

    public synchronized void startPreview(Object surface, Size size) {
        // Needs a recorder plus either a new surface or a previously saved previewSize. The
        // previewing flag stops a second start.
        if (movieRecorder != null && (surface != null || previewSize != null)) {
            if (!previewing) {
                previewSurface = surface;
                previewSize = size != null ? size : previewSize;
                // Before initialize has run, only the surface and size are saved, so initialize
                // can start the preview later.
                if (!encoderReady) {
                    previewReady = true;
                } else {
                    // Resets firstFrame so preview timing restarts, then attaches the surface,
                    // applies the render size and filter chain, and starts rendering.
                    firstFrame = true;
                    movieRecorder.setRenderMode(1);
                    movieRecorder.addTarget(surface, 2);
                    movieRecorder.updateTargetSize(surface, size);
                    MDLog.i("MMEdiaSDK", "start preview ! curBitmap is " + (currentBitmap == null ? "null" : "not null"));
                    if (videoSize != null && videoSize.width > 0 && videoSize.height > 0) {
                        movieRecorder.setRenderSize(videoSize);
                    }
                    movieRecorder.setFilter(filterChain);
                    movieRecorder.startRender();
                    previewing = true;
                }
            }
        }
    }

    public final void onError(String tag, int ecode, String errorInfo) {
        if (!previewing) {
            if (progressListener != null) {
                MusicRequest request = (MusicRequest) progressListener;
            }
        }
    }

    public final void onCleanup() {

    }

    /** Stops the preview's rendering; startPreview starts it again. */
    public final void stopPlayback() {
        movieRecorder.requestStop();
        previewing = false;
    }

    public RenderTaskWithResult renderCallback = new RenderTaskWithResult() {

        @Override
        public void execute() {
            // After release, each tick only re-triggers the renderer and does no frame
            // bookkeeping.
            synchronized (frameLock) {
                if (released) {
                    movieRecorder.startRender();
                    return;
                }
            }
            synchronized (encodeLock) {
                // 编码模式
                if (movieRecorder.renderMode == 2) {
                    // Encode mode makes each tick one output frame. The counter is incremented
                    // before the check, so with totalFrameCount 200 ticks 1–199 draw and the 200th
                    // tick finishes the pass.
                    encodedFrameCount++;
                    if (encodedFrameCount < totalFrameCount) {
                        MDLog.i("ImageMove", " index is 0 cur cnt is " + encodedFrameCount);
                        // ETI is frames per image and CNT is the frame count before the first
                        // swap. Both are recomputed every tick from the current durations. At
                        // 3000/1000 ms and 25 fps, ETI is 75 and CNT is 50 (75 when looping), so
                        // images change at frames 50, 125, 200 and so on.
                        int ETI = (int) (imageDurationMs * frameRate * 1.0f / 1000);
                        int CNT = (int) ((loopEnabled ? imageDurationMs : imageDurationMs - transitionDurationMs) * frameRate * 1.0f / 1000);
                        // While a watermarked last image is shown, a swap happens only when the
                        // quotient equals the image count. The last image therefore does not
                        // advance at every ETI step.
                        if (watermarkEnabled && currentImageIndex == imagePaths.size() - 1) {
                            if (((encodedFrameCount - CNT) % ETI == 0) && (((encodedFrameCount - CNT) / ETI) == imagePaths.size())) {
                                // 下一张图时间切换点，更新下纹理
                                if (previousBitmap != null) {
                                    previousBitmap.recycle();
                                    previousBitmap = null;
                                }
                                loadNextFrame(currentBitmap);
                            }
                        } else {
                            if ((encodedFrameCount - CNT) % ETI == 0) {
                                // 下一张图时间切换点，更新下纹理
                                if (previousBitmap != null) {
                                    previousBitmap.recycle();
                                    previousBitmap = null;
                                }
                                loadNextFrame(currentBitmap);
                            }

                        }

                        // The current bitmap is posted every tick, swap or not, so every encoded
                        // frame has an image.
                        movieRecorder.postBitmap(currentBitmap);
                        try {
                            movieRecorder.startRender();
                        } catch (Exception e) {
                            MDLog.e("ImageMove", e.toString());
                        }
                        // Frames done over total, for example 100/200 = 0.5. notifyProgress
                        // reports the smaller of this and audioProgress.
                        videoProgress = (encodedFrameCount * 1.0f) / totalFrameCount;
                        MDLog.i("ImageMove", "after render codec data , encodecnt " + encodedFrameCount + " audio progress " + audioProgress + " video progress " + videoProgress);
                        notifyProgress(audioProgress, videoProgress);
                    } else {
                        // 编码结束
                        MDLog.i("ImageMove", "audio encode render complete !");
                        // finishEncoding stops the recorder only if encoderStarted is also true,
                        // which createEncoder sets after a successful prepare.
                        encodeComplete = true;
                        videoProgress = 1.0f;
                        notifyProgress(audioProgress, 1.0f);
                        finishEncoding();
                    }
                } else {
                    // Preview mode uses wall-clock timing, and the first tick only records the
                    // start time.
                    if (lastFrameTimeMs == 0) {
                        lastFrameTimeMs = System.currentTimeMillis();
                    } else {
                        long curTime = System.currentTimeMillis();
                        long diff = curTime - lastFrameTimeMs;
                        if (firstFrame && !loopEnabled) {
                            // 第一帧时，需要补充转场时间！
                            diff += transitionDurationMs;
                        }
                        // On the first image of a non-looping preview, the transition length is
                        // added to the elapsed time, so that image shows for imageDurationMs −
                        // transitionDurationMs (2000 ms with the defaults). After that, a swap
                        // happens once imageDurationMs has passed since the last swap.
                        if (imageDurationMs - diff <= 0) {
                            if (previousBitmap != null) {
                                previousBitmap.recycle();
                                previousBitmap = null;
                            }
                            loadNextFrame(currentBitmap);
                            lastFrameTimeMs = System.currentTimeMillis();
                            firstFrame = false;
                        }
                    }
                }
            }
        }

        @Override
        public Object getResult() {
            // After release nothing is prepared.
            synchronized (frameLock) {
                if (released) {
                    return null;
                }
            }
            // 编码模式下设置编码的时间戳
            if (movieRecorder.renderMode == 2) {
                MDLog.i("ImageMove", "before render one frame encode cnt " + encodedFrameCount);
                // The frame's time comes from the count, for example 1000/25 × 10 = 400 ms for
                // frame 10. It is queued for the encoder's PtsProvider, and preview uses −1.
                movieRecorder.presentationTime = (long) (1000.0f / frameRate * encodedFrameCount);
                pendingPts.addLast(movieRecorder.presentationTime);
            } else {
                movieRecorder.presentationTime = -1;
            }
            // The first pass after construction or recycleBitmaps loads the first decoded image
            // with no previous bitmap.
            if (needsRender) {
                loadNextFrame(null);
                needsRender = false;
            }
            return null;
        }
    };

    public final synchronized void recycleBitmaps() {
        // Besides freeing both bitmaps, it resets the preview clock and the first-frame flags, so
        // the next pass loads a fresh first image.
        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        MDLog.e("MMEdiaSDK", "bitmap is recycled ");
        currentBitmap = null;
        previousBitmap = null;
        lastFrameTimeMs = 0L;
        needsRender = true;
        firstFrame = true;
    }

    public final void computeTotalFrames() {
        totalFrameCount = 0;
        // If the last image is current, its watermark duration is first set back to 3000 ms. The
        // count then follows computeOutputSize's formula over every path without reading any
        // files.
        if (currentImageIndex == imagePaths.size() - 1) {
            imageDurationMs = 3000;
        }
        for (String path : imagePaths) {
            // 计算保存到本地的视频时长
            if (totalFrameCount == 0) {
                totalFrameCount += (imageDurationMs - transitionDurationMs) * 1.0f / 1000 * frameRate;
            } else {
                totalFrameCount += imageDurationMs * 1.0f / 1000 * frameRate;
            }
        }

        if (watermarkEnabled && loopEnabled) {
            // 在最后一帧的后面再增加水印动画的写入帧
            totalFrameCount += imageDurationMs * 1.0f / 1000 * frameRate;
            totalFrameCount += frameRate;
        }
    }

    public ImageMessageListener encoderCallback = new ListenerBridge(this);

    public RenderEvents surfaceCallback = new RenderEvents() {

        @Override
        public void onData(Object data) {
            // Starts an encoding pass. It clears progress and bitmaps, recounts frames, creates
            // the encoder and attaches its input surface to the recorder.
            resetState();
            computeTotalFrames();
            durationMs = (int) (1000.0f / frameRate * totalFrameCount);
            if (imagePaths != null && imagePaths.size() > 0) {
                // 计算保存到本地的视频时长
                int size = imagePaths.size();
                if (!loopEnabled || !watermarkEnabled) {
                    // Unless both loop and watermark are on, the duration becomes (image −
                    // transition) × n plus (n − 1) transitions. For three images that is 2000 × 3
                    // + 2 × 1000 = 8000 ms, so 25 × 8 = 200 frames.
                    durationMs = (imageDurationMs - transitionDurationMs) * size + (size - 1) * transitionDurationMs;
                }
                totalFrameCount = (int) (frameRate * durationMs * 1.0f / 1000);
            }

            if (processor != null) {
                processor.setProcessErrorListener(new NoopEventListener(ImageMovieManager.this));
                processor.resetInternalStatusInEglThread();
            }

            try {
                MDLog.i("MMEdiaSDK", "Do not have audio source, path is null");
                // No audio encoder is created here, and audio is simply marked as started.
                audioStarted = true;
            } catch (Exception e) {
                onError("ImageMovieManager", 4, "Creaate Media audio encoder error !");
                return;
            }

            try {
                // The encoder uses initialize's render size. If renderSize is still null, the
                // exception is caught and reported with code 3.
                videoWidth = renderSize.width;
                videoHeight = renderSize.height;
                createEncoder();
                // createEncoder has reported a failed prepare; nothing is rendered without an encoder.
                if (encoder == null) {
                    return;
                }
            } catch (Exception e) {
                onError("ImageMovieManager", 3, "Creaate Media encoder error !");
                return;
            }

            // addcodec surface to the target
            MDLog.i("ImageMove", "Addcodec surface to render target and update image&screen size to [" + renderSize.toString() + "]");
            if (encoderSurface != null) {
                movieRecorder.addTarget(encoderSurface, 1);
            }
            movieRecorder.updateTargetSize(encoderSurface, renderSize);
            movieRecorder.setRenderSize(renderSize);
            movieRecorder.startRender();
            movieRecorder.startRender();

            if (processor != null) {
                processor.reset();
            }

            Message msg = new Message();
            msg.what = 5;
            movieRecorder.sendCommand(3, 0, msg);
        }

        @Override
        public void onStart() {
            // Full teardown: releases the encoder, stops the decoder, frees bitmaps and drops the
            // image list. New imagePaths and another initialize are needed before reuse.
            if (encoder != null) {
                encoder.release(false);
                encoder = null;
            }

            if (frameSource != null) {
                frameSource.stopped = true;
                // 唤醒，让线程停止退出
                synchronized (frameSource.lock) {
                    // notifyAll must be called while holding the lock's monitor. It wakes any
                    // thread waiting on that lock so it can see stopped.
                    frameSource.lock.notifyAll();
                }
                if (frameSource.decodedQueue != null) {
                    frameSource.decodedQueue.clear();
                }
                frameSource = null;
            }
            // Clearing both flags makes the next startPreview and initialize go through the
            // deferred handshake again.
            previewReady = encoderReady = false;
            if (previousBitmap != null && !previousBitmap.isRecycled()) {
                previousBitmap.recycle();
            }
            previousBitmap = null;
            if (currentBitmap != null && !currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
            currentBitmap = null;
            imagePaths = null;
            frameInfos = null;
            onCleanup();
            if (processor != null) {
                processor.destroy();
            }
        }

        @Override
        public void onStop() {
            // Drops any decoded images still queued and allows startPreview to run again.
            if (frameSource != null) {
                frameSource.clearQueue();
            }
            previewing = false;
        }

        @Override
        public void onRelease() {
            stopRecording();
        }

        @Override
        public void onConfigure(String tag, int code, String message) {
            onError(tag, code, message);
        }

        @Override
        public void onAttach() {
        }
    };

    public final void notifyProgress(float audioProgress, float videoProgress) {
        // Each value is capped at 1 and the smaller one is posted. For example, audio 0.3 with
        // video 0.5 reports 0.3.
        if (progressListener != null) {
            float ap = audioProgress;
            float vp = videoProgress;
            if (ap > 1) {
                ap = 1;
            }
            if (vp > 1) {
                vp = 1;
            }
            float progress = ap > vp ? vp : ap;
            EventBus.post(new SetProgressTask((MusicRequest) progressListener, progress));
        }
    }

    public final void loadNextFrame(Bitmap image) {
        // The bitmap passed in becomes previousBitmap, after any older previous is recycled. The
        // next decoded item becomes currentBitmap, or null if none is ready. Callers pass
        // currentBitmap, so the shown image slides into the previous slot.
        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
        previousBitmap = image;
        Bitmap bitmap = null;
        synchronized (this) {
            if (frameSource != null) {
                ImageItem item = frameSource.takeDecoded();
                if (item != null) {
                    MDLog.e("MMEdiaSDK", "get next frame ! info index is " + item.index);
                    currentImageIndex = item.index;
                    // Index 0 means the sequence restarted, so the transition processor is reset.
                    if (currentImageIndex == 0 && processor != null) {
                        processor.reset();
                    }
                    // A watermarked last image is shown for 6000 ms. Every other image goes back
                    // to 3000 ms.
                    if (watermarkEnabled && currentImageIndex == imagePaths.size() - 1) {
                        if (processor != null) {
                            processor.startPostWatermark(true);
                        }
                        imageDurationMs = 6000;
                        transitionDurationMs = 1000;
                    } else {
                        if (processor != null) {
                            processor.startPostWatermark(false);
                        }
                        imageDurationMs = 3000;
                        transitionDurationMs = 1000;
                    }
                    bitmap = item.bitmap;
                }
            }
        }
        currentBitmap = bitmap;
        synchronized (this) {
            MDLog.i("MMEdiaSDK", "before bitmap is " + (previousBitmap == null ? " null" : "not null") + " after is " + (bitmap == null ? "null" : "not null"));
            if (processor != null) {
                // The processor receives the outgoing and incoming bitmaps for the transition.
                processor.setTransferFieldImage(previousBitmap, currentBitmap);
                processor.setFrameRate(25);
            }
        }
        movieRecorder.postBitmap(currentBitmap);
    }

    public final synchronized void finishEncoding() {
        // Stops only after a started encoder has reached the final frame.
        if (encoderStarted && encodeComplete) {
            movieRecorder.requestStop();
            movieRecorder.handler.sendMessage(movieRecorder.handler.obtainMessage(21));
        }
    }

    public final void createEncoder() {
        MDLog.i("ImageMove", "Create encoder ,Out path is [" + outputPath + "]");
        // Sizes come from videoWidth and videoHeight, which onData copies from renderSize.
        encoder = new MediaEncoder();
        encoder.setOutputPath(outputPath);
        encoder.setVideoConfig(videoWidth, videoHeight, frameRate, videoBitRate, 1, 0, 0, true);
        encoder.setAudioConfig(audioSampleRate, 16, audioChannels, audioBitRate, audioBufferSize);
        encoder.eventListener = new MediaEncoder.EventListener() {
        };
        encoder.prepare();
        // On a failed prepare the encoder is released and left null, which onData checks before
        // rendering. The error is reported with code 3.
        if (!encoder.isPrepared()) {
            encoder.release(false);
            encoder = null;
            final String msg = "Create encoder error !";
            onError("Encoder", 3, msg);
            return;
        }
        // This surface becomes the recorder's encoding target in onData.
        encoderSurface = encoder.getInputSurface();
        encoderStarted = true;
        MediaEncoder.PtsProvider ptsProvider = new MediaEncoder.PtsProvider() {

            @Override
            public long nextPts() {
                // Takes the oldest queued time in ms and returns it in µs, so 400 becomes 400000.
                // An empty queue yields 0.
                long result = 0;
                if (pendingPts.size() > 0) {
                    result = pendingPts.pollFirst();
                    MDLog.i("ImageMove", " get video pts is " + result);
                    result = result * 1000;
                }
                return result;
            }
        };
        synchronized (encoder.ptsLock) {
            encoder.ptsProvider = ptsProvider;
        }
    }


    public final void stopRecording() {
        MDLog.i("ImageMove", "Stop recorder !!");

        // The encoder is released first. Full progress and a PlayTask are posted only if the pass
        // completed. State is reset in every case.
        if (encoder != null) {
            encoder.release(false);
            encoder = null;
        }

        if (encodeComplete && encoderStarted) {
            notifyProgress(1.0f, 1.0f);
            if (progressListener != null) {
                EventBus.post(new PlayTask((MusicRequest) progressListener));
            }
        }

        resetState();
    }

    public final void resetState() {
        // Frees the bitmaps and zeroes the per-pass counters and flags so the next encoding pass
        // starts from scratch.
        recycleBitmaps();
        encodeComplete = false;
        encoderStarted = false;
        videoProgress = 0;
        audioProgress = 0;
        encodedFrameCount = 0;
        audioEncodedCount = 0;
        audioStarted = false;
    }

    public interface ProgressCallback {
    }
}
