/*
 * Base type for audio filters that transform frames one at a time. setFormat records the stream's
 * sample rate, channel count and bit depth in public fields for subclasses to read.
 */
package app.audio.pitch;

import app.audio.frame.AudioFrame;

public abstract class AudioFilter {
    public int sampleRate;
    public int channels;
    public int bitDepth;

    public void setFormat(int sampleRate, int channels, int bitDepth) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = bitDepth;
    }

    public abstract AudioFrame process(AudioFrame frame, int size, long timestamp);
}
