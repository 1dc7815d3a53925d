// Stand-in for the maker's vision engine (com.momocv.handsg): a hand segmentation result.
package com.momocv.handsg;

public class HandsgInfo {
    public byte[] mask_;
    public int mask_width_;
    public int mask_height_;
}
