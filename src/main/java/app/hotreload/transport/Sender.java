/*
 * Outgoing side: two ways to queue a key/value message, plus a call that returns the next queued
 * bytes.
 */
package app.hotreload.transport;

public interface Sender {
    void sendPrimary(String name, String tag);
    void sendSecondary(String name, String tag);
    byte[] receive();
}
