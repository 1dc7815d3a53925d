// Stand-in for the maker's GPU image pipeline (gpu.image.core.filter.transition): the photo-movie transition filter;
// keeps the two images, frame rate, watermark state and listener; nothing is drawn without a GL context.
package gpu.image.core.filter.transition;

import android.graphics.Bitmap;

import gpu.image.core.listener.ProcessErrorListener;
import project.android.imageprocessing.filter.BasicFilter;

public class TransitionFilter extends BasicFilter {
    public static final int FILTER_DIFFUSION_INDEX = 1;
    public static final int FILTER_BOTTOM_TO_TOP_INDEX = 2;
    public static final int FILTER_RIGHT_TO_LEFT_INDEX = 3;

    public ProcessErrorListener processErrorListener;
    public Bitmap fromImage;
    public Bitmap toImage;
    public int frameRate;
    public boolean postWatermark;
    public long frameCount;

    public void setProcessErrorListener(ProcessErrorListener listener) {
        this.processErrorListener = listener;
    }

    public void setTransferFieldImage(Bitmap from, Bitmap to) {
        this.fromImage = from;
        this.toImage = to;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void startPostWatermark(boolean start) {
        this.postWatermark = start;
    }

    public void reset() {
        frameCount = 0;
    }

    public void resetInternalStatusInEglThread() {
        reset();
        fromImage = null;
        toImage = null;
    }
}
