/*
 * Empty marker interface for the owner of a ScaleState; ScaleListener casts it to DrawableView.
 */
package app.paint.scale;

public interface ScaleHost {
}
