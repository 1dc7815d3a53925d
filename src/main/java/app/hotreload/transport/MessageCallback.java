/*
 * Receives decoded messages from a Transport, with the message type chosen by the caller.
 */
package app.hotreload.transport;

public interface MessageCallback {

    <T> void onMessage(T message);
}
