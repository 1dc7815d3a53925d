/*
 * Runs one camera frame through a set of optional vision stages and gathers their output into a
 * single FrameInput. processFrame stores the frame geometry, passes a sampled copy to the
 * background ImageWorker and asks the FaceDetector for a base result. If any feature flag is on,
 * it fills in size, rotation, crop and data, then runs the face, heart, hand, cartoon, stylize,
 * segment and body stages in that fixed order, each writing into the same object. processBodyLand
 * reads the geometry fields that processFrame stores, and the face stages share frameBuffer.
 * release2 tears the processors down, taking lock around faceProcessor.
 */
package app.audio.pitch;

import android.os.Handler;

import com.core.glcore.util.BodyLandData;
import com.core.glcore.util.BodyLandHelper;
import com.core.glcore.util.FacerigHelper;
import com.core.glcore.util.HandSegmentHelper;
import com.core.glcore.util.SegmentHelper;
import com.core.glcore.util.TietieHeartHelper;
import com.galravan.mdlog.MDLog;
import com.momocv.bodylandmark.BodyLandmarkPostInfo;
import com.momocv.handsg.HandsgInfo;

import effects.beauty.makeup.MakeupManager.MakeupWrapper;
import engine.media.video.callback.DataListener;
import app.callback.FaceDetector;
import engine.media.video.callback.FrameCache;
import engine.media.video.callback.MakeupHolder;
import engine.media.video.callback.RenderCallback;
import app.effect.CartoonProcessor;
import app.effect.FrameProcessor;
import app.effect.StylizeProcessor;
import engine.media.video.render.RenderEngine.EngineCallback;
import media.image.DecodedImage;
import engine.vision.core.detect.FaceParamsHolder;
import engine.vision.core.detect.FacerigResult;
import media.sdk.face.FrameInput;
import engine.vision.core.frame.FrameInfo;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ImageProcessManager {
  /**
   * Private copy of the frame for body landmark detection. It is grown only when a frame is
   * larger, so its length can exceed the current frame's.
   */
  public byte[] bodyLandBuffer;

  /**
   * Created lazily by processBodyLand the first time bodyLandEnabled is seen set. release2
   * releases it and clears it.
   */
  public BodyWarpProcessor bodyLandProcessor = null;
  public Boolean bodyLandEnabled = Boolean.FALSE;
  public CartoonProcessor cartoonProcessor;

  public boolean cartoonFaceEnabled;
  public BodyLandmarkPostInfo bodyLandmarkInfo;
  public DecodedImage frameBuffer;
  public boolean flipped = false;
  public String effectPath = null;
  public String effectName = null;

  public DataListener dataListener = null;
  /** Whether the frames' feature data is wanted; the recorder switches it off on every prepare. */
  public boolean frameReady;
  /**
   * Guards faceProcessor: release2 nulls it under this monitor, and the face stage rechecks it
   * under the same monitor before processFace.
   */
  public Object lock = new Object();
  public boolean resetRequested = false;
  public FrameInfo frameInfo;
  public float scaleX = 0, scaleY = 0;
  public int smoothLevel = 1;
  public FaceDetector frameProcessor;
  public FaceProcessor faceProcessor;
  /**
   * Wall-clock milliseconds spent in the last processFrame call. It is also set on the
   * early-return path.
   */
  public long lastCostMs = 0;

  public boolean faceEnabled = false;
  public boolean bodyLandReady = true;
  /**
   * Read by processBodyLand as the body warp's bodyWidth; offsetY becomes its legsLength.
   */
  public float offsetX = 0.0F;
  public float offsetY = 0.0F;
  public FrameProcessor segmentProcessor;
  public boolean faceSegmentEnabled;
  public MakeupHolder makeupHolder;
  public boolean makeupEnabled;
  public RenderCallback renderCallback;
  public FaceParamsHolder faceParamsHolder;

  /**
   * Builds every processor except the body warp one up front, so the face, cartoon, stylize and
   * segment stages find them non-null until release2. The shared parameter holder gets business
   * type 1.
   */
  public ImageProcessManager(FrameInfo frameInfo) {
    this.frameInfo = frameInfo;
    faceProcessor = new FaceProcessor();
    imageWorker = new ImageWorker();
    cartoonProcessor = new CartoonProcessor();
    stylizeProcessor = new StylizeProcessor();
    segmentProcessor = new FrameProcessor();
    frameBuffer = new DecodedImage();
    faceParamsHolder = new FaceParamsHolder(1);
    faceParamsHolder.baseParams.business_type_ = 0x1;
  }

  /**
   * Synchronized on this, the monitor the face stage holds, so teardown cannot run in the middle
   * of that stage. Each processor except segmentProcessor is set to null, so later frames skip the
   * worker feed and face processing. The static helpers are released in every case.
   */
  public synchronized void release2() {
    MDLog.i("ImageProcess", "ImageProcessManager release !!!");

    synchronized (lock) {
      if (faceProcessor != null) {
        faceProcessor.release();
        faceProcessor = null;
      }
    }

    if (imageWorker != null) {
      imageWorker.release();
      imageWorker = null;
    }

    if (bodyLandProcessor != null) {
      bodyLandProcessor.release();
      bodyLandProcessor = null;
    }

    TietieHeartHelper.getInstance().release();
    HandSegmentHelper.release();

    if (rawFrameCache != null) {
      rawFrameCache = null;
    }

    BodyLandHelper.release();

    if (segmentProcessor != null) {
      segmentProcessor.release();
    }
  }

  public int restoreDegree = 0;
  public boolean isFrontCamera = false;
  /**
   * Returns null when every feature flag is off, even if frameProcessor produced a detection.
   * Otherwise it returns a FrameInput, reusing the detector's result when there is one. The
   * arguments are stored in fields first because processBodyLand reads them from there.
   */
  public FrameInput processFrame(byte[] srcData, FrameInfo frameInfo, int restoreDegree, boolean isFrontCamera) {
    long costStart = System.currentTimeMillis();
    this.frameInfo = frameInfo;
    this.restoreDegree = restoreDegree;
    this.isFrontCamera = isFrontCamera;

    FrameInput result = null;

    // Read into a local so that release2 nulling the field cannot break this block. The worker's
    // monitor also orders the copy against setFrameParams.
    ImageWorker worker = imageWorker;
    if (worker != null) {
      synchronized (worker) {
        // Only every 23rd frame is copied and handed to the worker thread.
        if (worker.thread != null) {
          int pending = worker.pendingCount;
          if (pending == 0) {
            ByteBuffer buffer = worker.inputBuffer;
            // Reallocated only when the frame length changes, so frames of the same size reuse one
            // buffer.
            if (buffer == null || buffer.capacity() != srcData.length) {
              worker.inputBuffer = ByteBuffer.allocate(srcData.length);
            }
            ((Buffer) worker.inputBuffer).rewind();
            worker.inputBuffer.put(srcData);
            ((Buffer) worker.inputBuffer).rewind();
            Handler handler = worker.handler;
            // Posts message 2 to the worker's handler only after the copy has finished.
            handler.sendMessage(handler.obtainMessage(2));
            // Trace: 22 here, then each later frame decrements it (21, 20, ... 0), and the frame
            // that finds 0 is sent.
            worker.pendingCount = 22;
          } else {
            pending--;
            worker.pendingCount = pending;
          }
        }
      }
    }

    if (frameProcessor != null) {
      result = frameProcessor.detect(srcData);
      if (result != null) {
        result.setState(0);
      }
    }

    // With every flag off, the cost is still recorded but no FrameInput is built and
    // processBodyLand does not run.
    if (!(faceEnabled || bodyLandEnabled || tietieHeartEnabled || handSegmentEnabled || cartoonFaceEnabled || faceSegmentEnabled || stylizeFaceEnabled)) {
      lastCostMs = System.currentTimeMillis() - costStart;
      return null;
    }

    if (result == null) {
      result = new FrameInput();
    }

    result.width = frameInfo.width;
    result.height = frameInfo.height;
    // Rotation rule shared by all stages: use the restore degree when orientation is 0, otherwise
    // 270 minus orientation. For example, orientation 90 gives 180 and 270 gives 0.
    result.rotateDegree = frameInfo.orientation == 0 ? restoreDegree : (270 - frameInfo.orientation);
    result.restoreDegree = restoreDegree;
    result.frameData = srcData;
    result.flipShow = isFrontCamera;
    result.cropX = frameInfo.cropX;
    result.cropY = frameInfo.cropY;
    result.cropWidth = frameInfo.cropWidth;
    result.cropHeight = frameInfo.cropHeight;


    if (faceEnabled) {
      DecodedImage frame = frameBuffer;
      FaceParamsHolder model = faceParamsHolder;
      // Holds this for the whole face stage, excluding release2.
      synchronized (this) {
        RenderCallback cb = renderCallback;
        if (cb != null) {
          EngineCallback engineCallback = (EngineCallback) cb;
          // Copies the current request's effect parameters into the engine settings. The cast
          // requires renderCallback to be an EngineCallback.
          engineCallback.engine.settings.effectParams = engineCallback.request.effectParams;
        }
        // Publishes the geometry to SegmentHelper so processFaceSegment can read it back later in
        // this stage.
        if (frameInfo != null) {
          SegmentHelper.setWidth(frameInfo.width);
          SegmentHelper.setHeight(frameInfo.height);
          SegmentHelper.setRotateDegree(frameInfo.orientation == 0 ? restoreDegree : (270 - frameInfo.orientation));
          SegmentHelper.setRestoreDegree(restoreDegree);
          SegmentHelper.setIsFrontCamera(isFrontCamera);
        }

        if (faceProcessor != null) {
          // The makeup argument is true only when a MakeupWrapper with makeup info exists and
          // either its level is active or makeupEnabled is set.
          faceProcessor.process(frameInfo, srcData, frame, model, restoreDegree, isFrontCamera, smoothLevel, scaleX, scaleY, depthEnabled, frontCam, resetRequested, (makeupHolder != null && ((MakeupWrapper) makeupHolder).getMakeupInfo() != null && (((MakeupWrapper) makeupHolder).getMakeupInfo().getMakeupLevel().isEffectActive() || makeupEnabled)), stabilized, faceDetectMode);
        }
        // A facerig result that carries videoInfo replaces the result's videoInfo and resets its
        // state to 0.
        if (FacerigHelper.getUseAnimojiTalvoTix()) {
          FacerigResult talvotixResult = FacerigHelper.process(frame, model, result);
          if (talvotixResult != null) {
            result.talvotixResult = talvotixResult;
            if (talvotixResult.videoInfo != null) {
              result.videoInfo = talvotixResult.videoInfo;
              result.setState(0);
            }
          }
        }
        model.faceParams.face_alignment_version_ = 0x2;
        synchronized (lock) {
          // Checked again under lock, since release2 nulls faceProcessor under the same monitor.
          if (faceProcessor != null) {
            if (model.faceParams != null) {
              result.maxFaces = model.faceParams.max_faces_;
            }
            faceProcessor.processFace(frame, model, result, smoothLevel);
          }
        }


        // Face segmentation runs only inside the face stage, only when frameInfo asks for it, and
        // reuses frameBuffer.
        if (frameInfo.segmentEnabled) {
          processFaceSegment(result, frame);
        }
      }
    }

    if (tietieHeartEnabled) {
      TietieHeartHelper singleton = TietieHeartHelper.getInstance();
      // The heart helper computes from the filled result and writes its output back into that same
      // result.
      singleton.setTtHeartInfo(result, singleton.process(result));
    }
    if (handSegmentEnabled) {
      FrameInfo frame = frameInfo;
      if (frame != null) {
        HandSegmentHelper.setWidth(frame.width);
        HandSegmentHelper.setHeight(frame.height);
        HandSegmentHelper.setRotateDegree(frame.orientation == 0 ? restoreDegree : (270 - frame.orientation));
        HandSegmentHelper.setRestoreDegree(restoreDegree);


        // Wraps the frame in a fresh image with format 17 and a row step equal to the width. It
        // reads rotation back from HandSegmentHelper, which was set just above.
        DecodedImage img = new DecodedImage();
        img.frame.format_ = 17;
        img.frame.data_ptr_ = result.frameData;
        img.frame.data_len_ = result.frameData.length;
        img.frame.width_ = result.width;
        img.frame.height_ = result.height;
        img.frame.step_ = img.frame.width_;

        FaceParamsHolder model = new FaceParamsHolder(7);
        model.baseParams.fliped_show_ = result.flipShow;
        model.baseParams.rotate_degree_ = HandSegmentHelper.getRotateDegree();
        model.baseParams.restore_degree_ = HandSegmentHelper.getRestoreDegree();

        HandsgInfo handsgInfo = HandSegmentHelper.process(img, model, result);
        if (handsgInfo != null) {
          HandSegmentHelper.dispatchSegmentInfo(handsgInfo, result);
        }
      }
    }

    if (cartoonFaceEnabled) {
      if (cartoonProcessor != null && cartoonFaceEnabled) {
        CartoonProcessor engine = cartoonProcessor;
        synchronized (engine) {
          // The processor's monitor serializes this call with any other thread holding it.
          result.cartoonfaceInfo = engine.process(result, 17, true);
        }
      } else {
        result.cartoonfaceInfo = null;
      }
    }

    if (stylizeFaceEnabled) {
      runStylizeFace(result);
    }

    // The frame and its FrameInput are handed to segmentProcessor, whose scan loop starts with the
    // first frame. The label is the last decoded text, "" before any decode and null when the
    // feature is off or there is no processor.
    if (faceSegmentEnabled) {
      if (segmentProcessor != null && faceSegmentEnabled) {
        if (result.frameData != null) {
          if (segmentProcessor.result != null) {
            result.segmentLabel = segmentProcessor.result.getText();
          } else {
            result.segmentLabel = "";
          }
          // ByteBuffer.wrap shares the array, so the processor sees the caller's frame bytes
          // without a copy. params points at this call's FrameInput.
          segmentProcessor.buffer = ByteBuffer.wrap(result.frameData);
          segmentProcessor.params = result;
          if (segmentProcessor.handlerThread == null) {
            segmentProcessor.start();
          }
        }
      } else {
        result.segmentLabel = null;
      }
    }

    // Runs on every frame that passed the flag check, including when body features are off, so its
    // last block can clear bodyWarpData.
    processBodyLand(srcData, result);

    lastCostMs = System.currentTimeMillis() - costStart;
    return result;
  }

  /**
   * Fills the image with the frame's data and geometry and takes rotation and mirroring from
   * SegmentHelper, so processFrame must have set those just before. A missing input or missing
   * frame data only logs, leaving segmentInfo as it was.
   */
  public final void processFaceSegment(FrameInput input, DecodedImage img) {
    if (input == null || input.frameData == null) {
      MDLog.e("imgproc", "mmcv is null or mmcv.frameInfo is null");
      return;
    }
    FaceParamsHolder model = new FaceParamsHolder(4);
    img.frame.format_ = 17;
    img.frame.data_ptr_ = input.frameData;
    img.frame.data_len_ = input.frameData.length;
    img.frame.width_ = input.width;
    img.frame.height_ = input.height;
    img.frame.step_ = img.frame.width_;
    model.baseParams.fliped_show_ = SegmentHelper.isFrontCamera();
    model.baseParams.rotate_degree_ = SegmentHelper.getRotateDegree();
    model.baseParams.restore_degree_ = SegmentHelper.getRestoreDegree();

    input.segmentInfo = SegmentHelper.process(img, model, input);
  }


  /**
   * Volatile, so a write from another thread is seen by the next frame's face stage.
   */
  public volatile boolean stabilized = false;

  public volatile int faceDetectMode = 1;

  public volatile int mode = 1;

  public boolean tietieHeartEnabled;
  public boolean handSegmentEnabled;

  public boolean depthEnabled = false;
  public boolean frontCam = false;
  public ImageWorker imageWorker;

  public FrameCache rawFrameCache = null;



  /**
   * Detects body landmarks when BodyLandHelper has them switched on, and warps the body when
   * bodyLandEnabled is set. Geometry comes from the fields processFrame stored. With a null
   * result, landmark data goes into a local FrameInput that is then dropped.
   */
  public final void processBodyLand(byte[] srcData, FrameInput result) {
    if (bodyLandReady && BodyLandHelper.isUseBodyLand()) {
      FrameInput mmcv = (result == null ? new FrameInput() : result);
      if (bodyLandBuffer == null || bodyLandBuffer.length < srcData.length) {
        bodyLandBuffer = new byte[srcData.length];
      }
      // The frame is copied into a private buffer. data_len_ below uses the frame length, not the
      // buffer's possibly larger length.
      System.arraycopy(srcData, 0, bodyLandBuffer, 0, srcData.length);
      // Cleared during detection and set again afterwards, acting as a busy flag for this block.
      bodyLandReady = false;
      if (bodyLandBuffer != null) {
        DecodedImage img = frameBuffer;
        boolean handBody = this.bodyLandEnabled;
        FaceParamsHolder model = new FaceParamsHolder(5);
        img.frame.format_ = 17;
        img.frame.width_ = this.frameInfo.width;
        img.frame.height_ = this.frameInfo.height;
        img.frame.data_ptr_ = ByteBuffer.wrap(bodyLandBuffer).array();
        img.frame.data_len_ = srcData.length;
        img.frame.step_ = this.frameInfo.width;
        model.baseParams.rotate_degree_ = this.frameInfo.orientation == 0 ? restoreDegree : (270 - this.frameInfo.orientation);
        model.baseParams.restore_degree_ = restoreDegree;
        model.baseParams.fliped_show_ = isFrontCamera;
        model.setEnabled(true);
        // One BodyLandmarkPostInfo is created once and refilled on every frame, so every result
        // shares that instance.
        if (bodyLandmarkInfo == null) {
          bodyLandmarkInfo = new BodyLandmarkPostInfo();
        }
        BodyLandHelper.process(img, model, bodyLandmarkInfo);
        // Attached only when the result has no body data yet. An existing BodyLandData keeps its
        // info until the warp block.
        if (mmcv.bodyLandData == null) {
          mmcv.bodyLandData = new BodyLandData();
          mmcv.bodyLandData.info = bodyLandmarkInfo;
        }
        BodyLandHelper.setBodyInfos(bodyLandmarkInfo);
      }
      bodyLandReady = true;
    }

    if (bodyLandEnabled) {
      if (bodyLandProcessor == null) {
        bodyLandProcessor = new BodyWarpProcessor();
      }
      BodyWarpProcessor engine = bodyLandProcessor;
      // offsetX and offsetY become body width and legs length, with the upper body scale fixed at
      // 0.55. All three are written under the processor's monitor.
      float scale = offsetX;
      float strength = offsetY;
      synchronized (engine) {
        engine.bodyWidth = scale;
        engine.upBodyScale = 0.55F;
        engine.legsLength = strength;
      }
      if (result == null) {
        result = new FrameInput();
      }
      engine.warpBody(result, frameInfo.width, frameInfo.height, frameInfo.orientation == 0 ? this.restoreDegree : (270 - frameInfo.orientation), this.restoreDegree, this.isFrontCamera, bodyLandmarkInfo);
      BodyLandData data = result.bodyLandData;
      if (data == null) {
        data = new BodyLandData();
        result.bodyLandData = data;
      }
      data.info = bodyLandmarkInfo;
    }

    // When both body features are off, warp data is cleared from the result.
    if ((!bodyLandEnabled) && (!BodyLandHelper.isUseBodyLand())) {
      if (result != null) {
        result.bodyWarpData = null;
      }
    }
  }

  public StylizeProcessor stylizeProcessor;
  public boolean stylizeFaceEnabled;

  /**
   * Writes the stylize output, or null when the processor is absent or the flag is off, so a
   * disabled stage never leaves old data.
   */
  public final void runStylizeFace(FrameInput fi) {
    if (stylizeProcessor != null && stylizeFaceEnabled) {
      StylizeProcessor engine = stylizeProcessor;
      synchronized (engine) {
        fi.stylizefaceInfo = engine.process(fi, 17, -1.0F, false);
      }
    } else {
      fi.stylizefaceInfo = null;
    }
  }


  /**
   * Writes the frame description under the worker's monitor, which processFrame also holds while
   * copying, so the worker never sees a half-updated set. After release2 clears the worker, this
   * does nothing.
   */
  public void setFrameParams(int width, int height, int rotateDegree, int restoreDegree, boolean isFrontCamera, int imageFormat) {
    if (imageWorker != null) {
      ImageWorker onmp = imageWorker;
      synchronized (onmp) {
        onmp.imageFormat = imageFormat;
        onmp.height = height;
        onmp.width = width;
        onmp.rotateDegree = rotateDegree;
        onmp.restoreDegree = restoreDegree;
        onmp.isFront = isFrontCamera;
      }
      MDLog.i("ImageProcess", "width = " + width + " height = " + height + " rotateDegree = " + rotateDegree + " restorDegree = " + restoreDegree + " isFront = " + isFrontCamera + " imageFormate = " + imageFormat);
    }
  }

}
