package app.camera.preview;

/**
 * Options a camera preview is started with; the AR camera starts with none.
 */
public class PreviewOptions {
}
