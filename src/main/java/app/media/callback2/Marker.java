/*
 * Marker interface with no members, used only as a type.
 */
package app.media.callback2;

public interface Marker {}
