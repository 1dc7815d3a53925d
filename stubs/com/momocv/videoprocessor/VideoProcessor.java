// Stand-in for the maker's vision engine (com.momocv.videoprocessor): no native model runs; a model loads when its data is there, and a frame
// pass finds nothing (the result is cleared).
package com.momocv.videoprocessor;

import com.momocv.MMFrame;

public class VideoProcessor {
    public boolean modelLoaded;
    public boolean LoadModel(String detectModelPath, String alignModelPath) {
        modelLoaded = detectModelPath != null && alignModelPath != null
                && new java.io.File(detectModelPath).isFile() && new java.io.File(alignModelPath).isFile();
        return modelLoaded;
    }

    public boolean ProcessFrame(MMFrame frame, VideoParams params, VideoInfo info) {
        if (!modelLoaded || frame == null || info == null) {
            return false;
        }
        info.facesinfo_ = new com.momocv.SingleFaceInfo[0];
        info.faces_attributes_ = new FaceAttribute[0];
        return true;
    }

    public void Release() {
        modelLoaded = false;
    }
}
