/*
 * Incoming side: raw bytes go in through read, and decoded messages come out through the callback.
 */
package app.hotreload.transport;

public interface Transport {

    void setCallback(MessageCallback messageCallback);

    void read(byte[] data);
}
