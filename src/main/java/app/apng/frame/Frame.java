package app.apng.frame;

/**
 * One frame of an animated PNG, as its fcTL chunk gives it: the region it covers on the canvas, how
 * long it shows (delayNum / delayDen seconds) and how it is disposed of and blended.
 */
public class Frame {
    public int sequence;
    public int width;
    public int height;
    public int xOffset;
    public int yOffset;
    public int delayNum;
    public int delayDen;
    /** 0 leaves the canvas as it is, 1 clears the frame's region, 2 goes back to the canvas before it. */
    public byte disposeOp;
    /** 0 replaces the region, 1 draws over it. */
    public byte blendOp;
}
