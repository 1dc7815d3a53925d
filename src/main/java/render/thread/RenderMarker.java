package render.thread;

/**
 * Marker interface with no members.
 */
public interface RenderMarker {
}
