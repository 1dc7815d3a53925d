// Stand-in for the maker's vision engine (com.momocv.facequality): the input of a face quality check.
package com.momocv.facequality;

import com.momocv.BaseParams;

public class FaceQualityParams extends BaseParams {
    public boolean face_occlusion_switch_;
    public boolean liveness_detect_switch_;
    public boolean motion_blur_detect_switch_;
    public float motion_blur_result_threshold_;
    public boolean strict_quality_switch_;
    public float[][] multi_euler_angles_;
    public float[][] multi_origin_landmarks_222_;
    public float[][] multi_origin_landmarks_96_;
    public int[] multi_tracking_id_;
}
