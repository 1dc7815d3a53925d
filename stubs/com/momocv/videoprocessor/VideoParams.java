// Stand-in for the maker's vision engine (com.momocv.videoprocessor): the input of a face detection and beauty pass.
package com.momocv.videoprocessor;

import com.momocv.BaseParams;

public class VideoParams extends BaseParams {
    public int face_alignment_version_;
    public int max_faces_ = 1;
    public boolean asynchronous_face_detect_;
    public boolean debug_on_;
    public boolean detect_single_frame_;
    public int frame_interval_;
    public boolean npd_accelerate_;
    public boolean use_npd_;
    public boolean beauty_switch_;
    public boolean skin_switch_;
    public int video_processor_frame_skip_;
    public float warp_level1_;
    public float warp_level2_;
    public int warp_type_;
}
