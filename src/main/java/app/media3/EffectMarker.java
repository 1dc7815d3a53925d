/*
 * Declares an empty marker interface with no methods.
 */
package app.media3;

public interface EffectMarker {
}
