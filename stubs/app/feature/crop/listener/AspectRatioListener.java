// Stand-in for the uCrop fork's crop-bounds listener (uCrop is not on Maven Central): told the crop image's
// aspect ratio when it changes.
package app.feature.crop.listener;

public interface AspectRatioListener {
    void onCropAspectRatioChanged(float cropRatio);
}
