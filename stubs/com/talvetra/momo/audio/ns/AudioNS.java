package com.talvetra.momo.audio.ns;

/**
 * Stand-in for the maker's native audio noise-suppression engine (momo audio NS), which no registry
 * serves. It works on whole 320-byte blocks like the engine but suppresses nothing: the blocks are
 * copied through unchanged.
 */
public class AudioNS {

    /** Processes the whole 320-byte blocks of the first {@code length} bytes; returns their byte count. */
    public int process(int length, byte[] in, byte[] out) {
        int whole = length - length % 320;
        System.arraycopy(in, 0, out, 0, whole);
        return whole;
    }
}
