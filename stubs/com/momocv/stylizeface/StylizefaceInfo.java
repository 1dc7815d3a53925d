// Stand-in for the maker's vision engine (com.momocv.stylizeface): the result of a stylize-face pass (nothing found without the engine).
package com.momocv.stylizeface;

public class StylizefaceInfo {
    public byte[][] mask_all;
    public int mask_width;
    public int mask_height;
    public float[][] warp_mat_all;
}
