/*
 * Base holder for the LuminanceSource a binarizer reads; HybridBinarizer requires the concrete
 * subclass to be BinarizerCache.
 */
package app.effect.luminance;

public abstract class ImageSourceWrapper {
    public final LuminanceSource source;

    public ImageSourceWrapper(LuminanceSource source) {
        this.source = source;
    }
}
