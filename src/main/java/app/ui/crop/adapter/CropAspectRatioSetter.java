package app.ui.crop.adapter;

import com.talvetra.ucrop.view.UCropView;

import app.feature.crop.listener.AspectRatioListener;

/**
 * An adapter which listen to aspect ratio changes and set to cropView
 */
public class CropAspectRatioSetter implements AspectRatioListener {

    public final UCropView cropView;

    public CropAspectRatioSetter(UCropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onCropAspectRatioChanged(float cropRatio) {
        // Does the same as CropAspectRatioNotifier: the ratio goes to the overlay, not to the
        // image view.
        cropView.overlayView.setTargetAspectRatio(cropRatio);
    }
}
