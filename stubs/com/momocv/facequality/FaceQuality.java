// Stand-in for the maker's vision engine (com.momocv.facequality): no native model runs; a model loads when its data is there, and a frame
// pass finds nothing (the result is cleared).
package com.momocv.facequality;

import com.momocv.MMFrame;

public class FaceQuality {
    public boolean modelLoaded;
    public boolean LoadModel(byte[] data) {
        modelLoaded = data != null && data.length > 0;
        return modelLoaded;
    }

    public boolean ProcessFrame(MMFrame frame, FaceQualityParams params, FaceQualityInfo info) {
        if (!modelLoaded || frame == null || info == null) {
            return false;
        }
        info.facesqualityinfo_ = new SingleFaceQualityInfo[0];
        return true;
    }

    public void Release() {
        modelLoaded = false;
    }
}
