/*
 * Empty marker interface for the owner of a StrokeTracker; StrokeTracker casts it to DrawableView.
 */
package app.paint.stroke;

public interface StrokeHost {
}
