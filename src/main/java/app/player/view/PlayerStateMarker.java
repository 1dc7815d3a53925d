/*
 * Marker interface with no members; implementing it adds nothing.
 */
package app.player.view;

public interface PlayerStateMarker {}
