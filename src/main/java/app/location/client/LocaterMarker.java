/*
 * Marker interface with no members; DefaultLocaterMarker implements it.
 */
package app.location.client;

public interface LocaterMarker {
}
