/*
 * Abstract base for a decoder that turns a media source into audio buffers. It holds the output
 * format, playback flags, timestamps, a lock object and two unbounded buffer queues as public
 * fields that subclasses share. Subclasses supply opening, configuring, input decoding, flushing,
 * seeking and release. The concrete helpers build on those: writeBuffer feeds a buffer through
 * queueInput and advances it, and failSource releases resources and reports the error to the file
 * callback.
 */
package app.audio.pitch;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import app.callback.FileCallback;

public abstract class BundleParser {

    public interface Callback {}

    public interface Listener {}

    public Callback listener = null;
    public Listener errorListener = null;

    public FileCallback callback = null;
    /**
     * The format defaults to 44100 Hz, 16-bit mono until a subclass overwrites these fields.
     */
    public int sampleRate = 44100;
    public int bitDepth = 16;
    public int channels = 1;

    public int state = 0;
    public int frameBitDepth = 16;

    public int position = 0;
    public long timestamp = 0L;

    public boolean running = true;
    public Object lock = new Object();
    public ByteBuffer buffer = null;
    public long pts = 0L;
    public long lastPts = 0L;
    public boolean endOfStream = false;
    public boolean paused = false;
    public boolean stopped = false;


    /**
     * With no capacity given, put on these queues does not block on a size limit.
     */
    public LinkedBlockingQueue<ByteBuffer> inputQueue = new LinkedBlockingQueue<>();
    public LinkedBlockingQueue<ByteBuffer> outputQueue = new LinkedBlockingQueue<>();

    public abstract void configure(int sampleRate, int channels, int nb);

    public abstract boolean setDataSource(String path);

    /** A source that cannot be decoded: released and told to the callback; setDataSource gives false. */
    public boolean failSource(String path, Exception e) {
        release();
        if (callback != null) {
            callback.onFileSaved(-1, 0, "decode " + path + " failed: " + e.getMessage());
        }
        // A subclass can return this value directly from setDataSource, so a failed open reports
        // false.
        return false;
    }

    public abstract int queueInput(final ByteBuffer b, int offset, int length);

    /** Decodes up to maxLength bytes at the buffer's position and moves it past them. */
    public boolean writeBuffer(ByteBuffer buffer, int maxLength) {
        int count = queueInput(buffer, maxLength, buffer.position());
        // The position moves by whatever count queueInput returns, so a return of 0 leaves the
        // buffer where it was.
        buffer.position(buffer.position() + count);
        // Any count of zero or below gives false, which lets callers loop until no more bytes are
        // consumed.
        return count > 0;
    }

    public abstract void flush();

    public boolean mute;
    /**
     * Both bounds stay at -1 until setRange sets them.
     */
    public long rangeStart = -1;
    public long rangeEnd = -1;

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public abstract void release();

    public abstract void seekTo(long seekPTS);

    public void setRange(long rangeStart, long rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }
}
