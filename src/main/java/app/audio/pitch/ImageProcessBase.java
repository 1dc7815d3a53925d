/*
 * Empty abstract base type with no fields, methods or behaviour of its own.
 */
package app.audio.pitch;

public abstract class ImageProcessBase {
}
