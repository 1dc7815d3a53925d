// Stand-in for the maker's vision engine (com.momocv.cartoonface): the result of a cartoon-face pass (nothing found without the engine).
package com.momocv.cartoonface;

public class CartoonfaceInfo {
    public byte[] mask_;
    public int mask_width;
    public int mask_height;
    public float[] warp_mat;
}
