// Stand-in for the maker's vision engine (com.momocv.cartoonface): no native model runs; a model loads when its data is there, and a frame
// pass finds nothing (the result is cleared).
package com.momocv.cartoonface;

import com.momocv.MMFrame;

public class Cartoonface {
    public boolean modelLoaded;
    public boolean LoadModel(String path) {
        modelLoaded = path != null && new java.io.File(path).isFile();
        return modelLoaded;
    }

    public boolean LoadModel_opencl(byte[] data, String path) {
        modelLoaded = data != null && data.length > 0;
        return modelLoaded;
    }

    public boolean ProcessFrame(MMFrame frame, CartoonfaceParams params, CartoonfaceInfo info) {
        if (!modelLoaded || frame == null || info == null) {
            return false;
        }
        info.mask_ = null;
        info.mask_width = 0;
        info.mask_height = 0;
        info.warp_mat = null;
        return true;
    }

    public void Release() {
        modelLoaded = false;
    }
}
