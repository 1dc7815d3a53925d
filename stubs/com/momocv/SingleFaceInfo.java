// Stand-in for the maker's vision engine (com.momocv): one detected face.
package com.momocv;

public class SingleFaceInfo {
    public float[] orig_landmarks_96_;
    public float[] orig_landmarks_222_;
    public float[] euler_angles_;
    public int tracking_id_;
    public float face_covered_rate;
    public float[] orig_face_rect_;
}
