package app.audio.pitch;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import app.callback.FileCallback;

public abstract class BundleParser {

    public interface Callback {}

    public interface Listener {}

    public Callback listener = null;
    public Listener errorListener = null;

    public FileCallback source = null;
    /**
     * Defaults are 16-bit mono at 44100 Hz, so one second of PCM is 44100 × 1 × 2 = 88200 bytes.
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
     * Both queues are unbounded LinkedBlockingQueues, so adding never waits for space; only take()
     * blocks, until an element arrives.
     */
    public LinkedBlockingQueue<ByteBuffer> inputQueue = new LinkedBlockingQueue<>();
    public LinkedBlockingQueue<ByteBuffer> outputQueue = new LinkedBlockingQueue<>();

    public abstract void configure(int sampleRate, int channels, int nb);

    public abstract boolean setDataSource(String path);

    public abstract int queueInput(final ByteBuffer b, int offset, int length);

    public abstract boolean writeBuffer(ByteBuffer buffer, int maxLength);

    public abstract void flush();

    public abstract void setMute(boolean mute);

    public abstract void release();

    public abstract void seekTo(long seekPTS);

    public abstract void setRange(long rangeStart, long rangeEnd);
}
