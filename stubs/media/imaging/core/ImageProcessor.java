// Stand-in for the media SDK's photo processor (media.imaging.core.ImageProcessor) that the capture renderer reports
// to: the filter line it draws and feeds detection results, and where and to whom a captured frame goes.
package media.imaging.core;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

import app.toolkit.camera.api.ProcessListener;
import com.momo.mcamera.dokibeauty.DokiSingleLineGroupFilter;
import i.b.a.render.FrameCaptureRenderer;
import media.sdk.face.FrameInput;

public class ImageProcessor {
    public DokiSingleLineGroupFilter pipelineFilter;
    public DokiSingleLineGroupFilter mmcvFilter;
    public FrameInput mmcvInfo;
    public boolean mmcvInfoEnabled = true;
    public boolean needsRefresh;
    public String outputPath;
    public ProcessListener processListener;
    public final AtomicBoolean capturing = new AtomicBoolean(false);

    public ImageProcessor(DokiSingleLineGroupFilter filter) {
        pipelineFilter = filter;
        mmcvFilter = filter;
    }

    /** A captured bitmap is recycled once it is saved. */
    public boolean shouldRecycle(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /** The view the processor draws into. */
    public interface Preview {
        void refresh();
    }

    public static class DrawHandler implements FrameCaptureRenderer.RenderHost {
        public final ImageProcessor processor;
        public final Preview preview;

        public DrawHandler(ImageProcessor processor, Preview preview) {
            this.processor = processor;
            this.preview = preview;
        }
    }

    public static class CaptureHandler implements FrameCaptureRenderer.CaptureCallback {
        public final ImageProcessor processor;

        public CaptureHandler(ImageProcessor processor) {
            this.processor = processor;
        }
    }
}
