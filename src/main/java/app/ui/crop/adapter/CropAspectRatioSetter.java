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
        // The ratio goes to the image view, and to the overlay as CropAspectRatioNotifier does, so
        // the crop area and the image agree.
        cropView.getCropImageView().setTargetAspectRatio(cropRatio);
        cropView.overlayView.setTargetAspectRatio(cropRatio);
    }
}
