// Stand-in for the maker's vision engine (com.momocv): an image frame handed to a detector.
package com.momocv;

public class MMFrame {
    public int format_;
    public byte[] data_ptr_;
    public int data_len_;
    public int width_;
    public int height_;
    public int step_;
}
