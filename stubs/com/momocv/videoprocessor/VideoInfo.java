// Stand-in for the maker's vision engine (com.momocv.videoprocessor): the faces found in a frame.
package com.momocv.videoprocessor;

import com.momocv.SingleFaceInfo;

public class VideoInfo {
    public SingleFaceInfo[] facesinfo_ = new SingleFaceInfo[0];
    public FaceAttribute[] faces_attributes_ = new FaceAttribute[0];
}
