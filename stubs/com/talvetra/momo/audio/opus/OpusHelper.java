package com.talvetra.momo.audio.opus;

import java.nio.ByteBuffer;

/**
 * Stand-in for the maker's native Opus encoder (momo audio opus), which no registry serves. There
 * is no codec here: the stream header is a fixed "OpusHead"-style block naming rate and channels,
 * and each frame is written out uncompressed.
 */
public class OpusHelper {

    private boolean recording;
    private int debug;

    /** Writes the stream header into {@code header} from position 0; returns its byte count. */
    public int startRecording2(int sampleRate, int channels, ByteBuffer header) {
        recording = true;
        header.clear();
        header.put(new byte[] {'O', 'p', 'u', 's', 'H', 'e', 'a', 'd'});
        header.putInt(sampleRate);
        header.put((byte) channels);
        int size = header.position();
        header.rewind();
        return size;
    }

    /** Writes the first {@code length} bytes of {@code in} to {@code out}; -1 when not started. */
    public int writeFrame(ByteBuffer in, int length, ByteBuffer out) {
        if (!recording) return -1;
        int n = Math.min(length, out.capacity());
        out.clear();
        for (int i = 0; i < n; i++) out.put(in.get(i));
        out.rewind();
        return n;
    }

    public void stopRecording() {
        recording = false;
    }

    public void debugger(int level) {
        debug = level;
    }
}
