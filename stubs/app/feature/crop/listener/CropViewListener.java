// Stand-in for the uCrop fork's overlay-view listener (uCrop is not on Maven Central); its implementer in the
// app overrides nothing, so it has no members here.
package app.feature.crop.listener;

public interface CropViewListener {
}
