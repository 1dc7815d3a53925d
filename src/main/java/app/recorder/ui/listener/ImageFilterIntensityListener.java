package app.recorder.ui.listener;

import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.momo.mcamera.mask.LightningEngineFilter;
import e.t.callback.filter.FilterManager;
import app.mask.orientation.AngleCallback;
import app.proto.ImageBeautyProcessor;

public class ImageFilterIntensityListener implements AngleCallback {

    public final ImageEditFragment fragment;
    public ImageFilterIntensityListener(ImageEditFragment f) { fragment = f; }

    @Override
    public void onAngleChanged(int angle) {
        // The angle is scaled by 1/100, so 75 gives a lookup intensity of 0.75.
        float intensity = angle / 100f;
        ImageBeautyProcessor processor = (ImageBeautyProcessor) fragment.beautyProcessor;
        // The intensity change and the redraw run under the processor's lock. They cannot
        // interleave with other code that synchronizes on the same processor.
        synchronized (processor) {
            FilterManager filterManager = processor.filterGroup;
            if (filterManager != null) {
                LightningEngineFilter filter = filterManager.lightningFilter;
                if (filter != null) {
                    filter.setLookupIntensity(intensity);
                }
            }
            // redraw the image once a frame is loaded
            if (processor.imageInput != null) {
                // The intensity is set before the redraw is requested, so it already uses the new
                // value.
                processor.glTextureView.requestRender();
            }
        }
    }
}
