package app.media3.cv.face.detect;

import app.photo.config.ConfigRoot;

import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;
import com.mm.mediasdk.utils.cartoon.BmpCartoonOperator;
import com.momocv.MMFrame;
import com.momocv.videoprocessor.VideoParams;
import com.momocv.videoprocessor.VideoProcessor;

import media.sdk.face.FrameInput;
import sdk.media.support.resource.FileStore;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Face detection on one still picture (RGBA bytes) for the cartoon operator: the face detect and
 * alignment models are loaded once the model center has them, then each picture is run once.
 */
public class FaceDetector {
    public VideoProcessor videoProcessor;
    public boolean loaded;

    /** Loads the two models; the listener hears whether they loaded. */
    public void prepare(BmpCartoonOperator.CvResourceListener listener) {
        ConfigRoot.getInstance().requestResources(flags -> {
            File detect = FileStore.getInstance().getResourceFile(CVCenterModelLoader.getFaceModelName());
            File align = FileStore.getInstance().getResourceFile("mmcv_android_fa_model");
            if (videoProcessor == null) {
                videoProcessor = new VideoProcessor();
            }
            loaded = Boolean.TRUE.equals(flags.get(CVCenterModelLoader.getFaceDetectType()))
                    && detect != null && align != null
                    && videoProcessor.LoadModel(detect.getAbsolutePath(), align.getAbsolutePath());
            listener.onDetectLoaded(loaded);
        }, CVCenterModelLoader.getFaceDetectType());
    }

    /** The faces of a width x height RGBA picture; null before the models load or with no face. */
    public FrameInput detect(ByteBuffer rgba, int width, int height) {
        if (!loaded) {
            return null;
        }
        MMFrame frame = new MMFrame();
        frame.format_ = 4;
        frame.data_ptr_ = rgba.array();
        frame.data_len_ = frame.data_ptr_.length;
        frame.width_ = width;
        frame.height_ = height;
        frame.step_ = width * 4;
        VideoParams params = new VideoParams();
        params.detect_single_frame_ = true;
        FrameInput input = new FrameInput();
        videoProcessor.ProcessFrame(frame, params, input.videoInfo);
        input.frameData = frame.data_ptr_;
        input.width = width;
        input.height = height;
        return input.getFaceCount() > 0 ? input : null;
    }
}
