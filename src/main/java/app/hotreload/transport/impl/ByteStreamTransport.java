/*
 * Collects raw bytes across reads and passes them to a FrameDecoder, keeping whatever the decoder
 * returns as leftover input for the next call. The decoder is given this transport as its listener
 * when it is constructed.
 */
package app.hotreload.transport.impl;

import app.hotreload.transport.MessageCallback;
import app.hotreload.transport.Transport;
import app.proto.reader.PackReader;
import app.proto.reader.frame.FrameDecoder;

public class ByteStreamTransport implements Transport {
    public PackReader decoder;
    public MessageCallback callback;

    public ByteStreamTransport() {
        FrameDecoder decoder = new FrameDecoder();
        decoder.listener = this;
        this.decoder = decoder;
    }

    @Override
    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void read(byte[] data) {
        FrameDecoder frameDecoder = (FrameDecoder) decoder;
        try {
            byte[] buffer = frameDecoder.buffer;
            if (buffer != null) {
                // Leftover bytes go first; for example, 3 buffered bytes plus a 5-byte read make
                // an 8-byte array with the new data starting at offset 3.
                byte[] merged = new byte[buffer.length + data.length];
                System.arraycopy(buffer, 0, merged, 0, buffer.length);
                System.arraycopy(data, 0, merged, buffer.length, data.length);
                frameDecoder.buffer = merged;
            } else {
                frameDecoder.buffer = data;
            }
            // Decode what is buffered and keep the returned bytes for the next read
            frameDecoder.buffer = frameDecoder.decode(frameDecoder.buffer);
        } catch (Exception e) {
            // If decoding fails in any way, the buffer is dropped, so the next read starts from
            // its own bytes only.
            frameDecoder.buffer = null;
            e.printStackTrace();
        }
    }
}
