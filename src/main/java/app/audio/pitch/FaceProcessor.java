package app.audio.pitch;

import com.momocv.videoprocessor.VideoInfo;
import com.momocv.videoprocessor.VideoParams;
import com.momocv.videoprocessor.VideoProcessor;

import engine.vision.core.detect.FaceParamsHolder;
import engine.vision.core.frame.FrameInfo;
import media.image.DecodedImage;
import media.sdk.face.FrameInput;

/**
 * Face detection of one frame over the vision engine's VideoProcessor: process fills the frame
 * and the detection parameters, processFace runs the detection and puts the faces on the result.
 */
public class FaceProcessor {
    public VideoProcessor videoProcessor = new VideoProcessor();

    public void process(FrameInfo frameInfo, byte[] data, DecodedImage image, FaceParamsHolder model, int restoreDegree,
            boolean isFrontCamera, int smoothLevel, float scaleX, float scaleY, boolean depthEnabled, boolean frontCam,
            boolean reset, boolean makeupActive, boolean stabilized, int faceDetectMode) {
        image.frame.format_ = 17;
        image.frame.data_ptr_ = data;
        image.frame.data_len_ = data.length;
        image.frame.width_ = frameInfo.width;
        image.frame.height_ = frameInfo.height;
        image.frame.step_ = frameInfo.width;
        VideoParams params = model.faceParams;
        params.rotate_degree_ = frameInfo.orientation == 0 ? restoreDegree : (270 - frameInfo.orientation);
        params.restore_degree_ = restoreDegree;
        params.fliped_show_ = isFrontCamera;
        params.beauty_switch_ = smoothLevel > 0 || makeupActive;
        params.skin_switch_ = smoothLevel > 0;
        params.detect_single_frame_ = reset;
        params.asynchronous_face_detect_ = faceDetectMode != 1;
    }

    /** Runs detection; the detected faces go to result.videoInfo. */
    public void processFace(DecodedImage image, FaceParamsHolder model, FrameInput result, int smoothLevel) {
        VideoInfo info = new VideoInfo();
        if (videoProcessor.ProcessFrame(image.frame, model.faceParams, info)) {
            result.videoInfo = info;
        }
    }

    public void release() {
        videoProcessor.Release();
    }
}
