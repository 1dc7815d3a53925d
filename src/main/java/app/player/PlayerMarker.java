/*
 * Declares no methods; CosmosConfig types its listener slot with it.
 */
package app.player;

public interface PlayerMarker {
}
