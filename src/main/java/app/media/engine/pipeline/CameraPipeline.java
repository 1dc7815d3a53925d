package app.media.engine.pipeline;

/**
 * The recorder's camera chain as a tap to focus walks it: the pipeline's camera source.
 */
public class CameraPipeline {
    public CameraSource source;

    public CameraPipeline(CameraSource source) {
        this.source = source;
    }
}
