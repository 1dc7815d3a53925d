/*
 * Scores face quality on a camera frame and reports to the helper's pending angle listener.
 * Scoring runs only when FaceQualityEngine has a model path, model bytes and a FaceQuality
 * instance. In that case the frame data and per-face landmarks are copied into the engine's shared
 * static frame and params, and ProcessFrame fills the shared info; otherwise the last info is
 * reused. The listener receives whether a face rect exists, the first face's Euler angles, an
 * AvatarCvInfo and a low-quality flag.
 */
package app.photo;

import com.talvetra.camera.YoRecordCameraHelper;
import com.momocv.BaseParams;
import com.momocv.MMFrame;
import com.momocv.facequality.FaceQualityInfo;
import com.momocv.facequality.FaceQualityParams;
import com.momocv.facequality.SingleFaceQualityInfo;
import com.momocv.videoprocessor.FaceAttribute;
import com.momocv.videoprocessor.VideoInfo;

import app.util.StringUtils;
import media.sdk.face.FrameInput;
import e.t.c.f.callback.RequestListener;

import app.photo.cv.AvatarCvInfo;
import app.photo.listener.AngleListener;

/**
 * 人脸质量回调
 */
public final class FaceQualityCallback implements RequestListener {
    public final YoRecordCameraHelper helper;

    public FaceQualityCallback(YoRecordCameraHelper helper) {
        this.helper = helper;
    }

    /*
     * 处理回调
     * @param mmcvInfo MMCV信息
     */
    @Override
    public final void handleCall(FrameInput mmcvInfo) {
        FaceQualityInfo info;
        MMFrame frame;
        boolean hasFace = false;

        YoRecordCameraHelper cameraHelper = this.helper;
        String modelPath = FaceQualityEngine.modelPath;
        if (!StringUtils.isEmpty(modelPath) && FaceQualityEngine.modelBytes != null && FaceQualityEngine.faceQuality != null) {
            frame = FaceQualityEngine.frame;
            frame.height_ = mmcvInfo.height;
            frame.width_ = mmcvInfo.width;
            frame.data_len_ = mmcvInfo.frameData.length;
            int format = 17;
            frame.format_ = format;
            frame.data_ptr_ = mmcvInfo.frameData;
            // Row stride is set to the frame width, so rows are treated as tightly packed.
            frame.step_ = frame.width_;
            BaseParams baseParams = FaceQualityEngine.params;
            baseParams.fliped_show_ = mmcvInfo.flipShow;
            baseParams.rotate_degree_ = mmcvInfo.rotateDegree;
            baseParams.restore_degree_ = mmcvInfo.restoreDegree;
            mmcvInfo.fillParams(baseParams);
            // This is the same object as baseParams above, now used through its FaceQualityParams
            // type.
            FaceQualityParams qualityParams = FaceQualityEngine.params;
            VideoInfo videoInfo = mmcvInfo.videoInfo;
            if (videoInfo != null) {
                FaceAttribute[] attributes = videoInfo.faces_attributes_;
                // Per-face arrays are rebuilt only when attributes exist; otherwise params keep
                // whatever arrays an earlier frame left. Array sizes follow facesinfo_, not
                // faces_attributes_.
                if (attributes != null && attributes.length > 0) {
                    qualityParams.multi_origin_landmarks_96_ = new float[videoInfo.facesinfo_.length][];
                    qualityParams.multi_origin_landmarks_222_ = new float[videoInfo.facesinfo_.length][];
                    qualityParams.multi_euler_angles_ = new float[videoInfo.facesinfo_.length][];
                    qualityParams.multi_tracking_id_ = new int[videoInfo.facesinfo_.length];
                    qualityParams.motion_blur_result_threshold_ = 0.5F;
                    qualityParams.strict_quality_switch_ = true;
                    qualityParams.face_occlusion_switch_ = false;
                    qualityParams.liveness_detect_switch_ = false;
                    qualityParams.motion_blur_detect_switch_ = false;
                    int index = 0;

                    // Copies each face's 96- and 222-point landmarks, Euler angles and tracking id
                    // by index, so index i in every array is the same face.
                    for(int count = videoInfo.facesinfo_.length; index < count; ++index) {
                        qualityParams.multi_origin_landmarks_96_[index] = videoInfo.facesinfo_[index].orig_landmarks_96_;
                        qualityParams.multi_origin_landmarks_222_[index] = videoInfo.facesinfo_[index].orig_landmarks_222_;
                        qualityParams.multi_euler_angles_[index] = videoInfo.facesinfo_[index].euler_angles_;
                        qualityParams.multi_tracking_id_[index] = videoInfo.facesinfo_[index].tracking_id_;
                    }
                }
            }

            qualityParams = FaceQualityEngine.params;
            frame = FaceQualityEngine.frame;
            // ProcessFrame writes its results into the shared info object, which the listener
            // branch below reads.
            FaceQualityEngine.faceQuality.ProcessFrame(frame, qualityParams, FaceQualityEngine.info);
            info = FaceQualityEngine.info;
        } else {
            // Without a loaded model, info holds the results of the last processed frame, or the
            // empty FaceQualityInfo created at startup.
            info = FaceQualityEngine.info;
        }

        AngleListener listener;
        if ((listener = cameraHelper.getPendingConfig()) != null) {
            String path = FaceQualityEngine.modelPath;
            boolean hasModel;
            // hasModel only checks that a model path was set, not that scoring ran for this frame.
            if (path.length() > 0) {
                hasModel = true;
            } else {
                hasModel = false;
            }

            boolean lowQuality = false;
            if (hasModel) {
                if (info != null) {
                    SingleFaceQualityInfo[] qualityInfos = info.facesqualityinfo_;
                    if (qualityInfos != null) {
                        boolean noQualityInfo;
                        if (qualityInfos.length == 0) {
                            noQualityInfo = true;
                        } else {
                            noQualityInfo = false;
                        }

                        // Only the first face's score is checked: 0.05 sets lowQuality and 0.1
                        // does not. A null or empty score array leaves the flag false.
                        if (!noQualityInfo && info.facesqualityinfo_[0].quality_score < 0.1F) {
                            lowQuality = true;
                        } else {
                            lowQuality = false;
                        }
                    }
                }
            }

            float[][] faceRects;
            float[] eulerAngles = null;
            AvatarCvInfo cvInfo = null;
            if ((faceRects = mmcvInfo.faceRects) != null) {
                boolean noRects;
                if (faceRects.length == 0) {
                    noRects = true;
                } else {
                    noRects = false;
                }

                if (!noRects) {
                    // A non-empty faceRects requires videoInfo with at least one facesinfo_ entry,
                    // since the cover rate is read from the first one.
                    cvInfo = new AvatarCvInfo(mmcvInfo.videoInfo.facesinfo_[0].face_covered_rate, mmcvInfo.faceRects);
                    cvInfo.width = mmcvInfo.width;
                    cvInfo.height = mmcvInfo.height;
                    // eulerAngles stays null when getFace(0) returns null, but hasFace still
                    // becomes true.
                    if (mmcvInfo.getFace(0) != null) {
                        eulerAngles = mmcvInfo.getFace(0).faceInfo.euler_angles_;
                    }

                    hasFace = true;
                }
            }

            // Called only when a pending config listener exists; hasFace reflects face rects
            // alone, not the quality result.
            listener.onAngleChanged(hasFace, eulerAngles, cvInfo, lowQuality);
        }

    }
}
