// Stand-in for the maker's media engine audio frame (also imported as glcore.data, media.sdk.audio and app.camera.media
// .AudioFrame): a PCM buffer with its size, offset, timestamp and flags.
package app.audio.frame;

import java.nio.ByteBuffer;

public class AudioFrame {
    public ByteBuffer buffer;
    public int size;
    public int offset;
    public int index;
    public long presentationTimeUs;
    public int flags;

    public AudioFrame(int capacity) {
        this.buffer = ByteBuffer.allocate(capacity);
    }

    public void setInfo(int size, int offset, int index, long presentationTimeUs, int flags) {
        this.size = size;
        this.offset = offset;
        this.index = index;
        this.presentationTimeUs = presentationTimeUs;
        this.flags = flags;
    }
}
