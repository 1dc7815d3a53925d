package app.ui.crop.adapter;

import com.talvetra.ucrop.view.UCropView;

import app.feature.crop.listener.AspectRatioListener;

/**
 * An adapter which listen to aspect ratio changes and notify cropView
 */
public class CropAspectRatioNotifier implements AspectRatioListener {
    public final UCropView cropView;

    public CropAspectRatioNotifier(UCropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onCropAspectRatioChanged(float cropRatio) {
        // Only the overlay's target ratio is set here; nothing else on cropView is touched by this
        // call.
        cropView.overlayView.setTargetAspectRatio(cropRatio);
    }
}
