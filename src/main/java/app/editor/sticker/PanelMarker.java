package app.editor.sticker;

/**
 * Marker interface without members.
 */
public interface PanelMarker {
}
