package app.media.engine.focus;

/**
 * Whether the camera focuses where the user tapped (manual) or by itself.
 */
public class FocusState {
    public boolean manualFocus;
}
