package engine.vision.core.frame;

/**
 * Size, orientation and crop of one camera frame handed to the per-frame vision processing.
 */
public class FrameInfo {
    public int width;
    public int height;
    /** Camera orientation in degrees; 0 means the restore degree applies as it is. */
    public int orientation;
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
    /** Whether face segmentation runs on this frame. */
    public boolean segmentEnabled;
}
