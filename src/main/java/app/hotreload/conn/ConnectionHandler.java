/*
 * Empty marker type; SocketConnection casts its handler to HotReloadClient.ConnectionInfo.
 */
package app.hotreload.conn;

public interface ConnectionHandler {
}
