/*
 * Turns per-key queues of PCM chunks into Opus output on one background EncodeThread. For a new
 * key, startEncoding allocates buffers, creates the queue, starts the thread if needed,
 * initializes OpusHelper once per session and emits its first output flagged readyToRecord; later
 * chunks are simply queued. The thread serves keys in the insertion order of queues, optionally
 * runs chunks through AudioNS, and writeFrames packs bytes into 1920-byte frames for OpusHelper,
 * sending each result out through encodeAndEmit.
 */
package app.media.voice.recorder.internal.opus.encoder;

import android.text.TextUtils;

import app.media.voice.recorder.DeviceCompat;
import app.media.voice.recorder.internal.opus.OpusRecorder;
import app.errorlog.ErrorReporter;

import com.talvetra.momo.audio.ns.AudioNS;
import com.talvetra.momo.audio.opus.OpusHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class OpusEncoder implements Encoder {
    public byte[] processed;
    /**
     * Byte count that startRecording2 wrote into tempBuffer.
     */
    public int frameSize;
    public boolean started;
    public boolean passthrough = false;
    /**
     * Bytes encodeChunk has not yet passed to audioNs, kept ahead of the next chunk.
     */
    public byte[] pendingBytes;
    public OpusHelper opusHelper;
    public final String TAG = OpusEncoder.class.getName();
    public ByteBuffer inputBuffer = null;
    public ByteBuffer outputBuffer = null;
    public ByteBuffer tempBuffer = null;
    /**
     * Insertion ordered and not thread-safe; enqueue, currentQueue and finishRecording synchronize
     * on it.
     */
    public Map<String, BlockingQueue<byte[]>> queues;
    /**
     * True while the recorder may still add chunks; finishRecording removes the entry.
     */
    public Map<String, Boolean> queueActive;
    public EncodeThread encodeThread;
    public AudioNS audioNs;
    public EncoderListener listener;

    public class EncodeThread extends Thread {
        public boolean running = true;
        public String currentKey;
        public int pendingLength;

        public EncodeThread(String name) {
            super(name);
        }

        /**
         * Returns the first queued key; with none left it ends this thread and clears buffers,
         * OpusHelper and flags so the next startEncoding sets everything up afresh.
         */
        public final String nextKey() {
            if (OpusEncoder.this.queues.size() > 0) {
                String key = OpusEncoder.this.queues.keySet().iterator().next();
                if (!TextUtils.isEmpty(key)) {
                    return key;
                }
            }
            String ex = OpusEncoder.this.TAG;
            running = false;
            try {
                interrupt();
            } catch (Exception ex2) {
            }
            OpusEncoder.this.inputBuffer = null;
            OpusEncoder.this.outputBuffer = null;
            OpusEncoder.this.tempBuffer = null;
            OpusEncoder.this.opusHelper.stopRecording();
            int mode = DeviceCompat.DEFAULT_MODE;
            OpusEncoder.this.processed = null;
            OpusEncoder.this.pendingBytes = null;
            OpusEncoder.this.started = false;
            OpusEncoder.this.passthrough = false;
            return null;
        }

        public final BlockingQueue<byte[]> currentQueue() {
            synchronized (OpusEncoder.this.queues) {
                if (TextUtils.isEmpty(currentKey)) {
                    currentKey = nextKey();
                }
                if (TextUtils.isEmpty(currentKey)) {
                    return null;
                }
                BlockingQueue<byte[]> queue = (BlockingQueue) OpusEncoder.this.queues.get(currentKey);
                // Retires a queue only when it exists, is empty and its key is no longer active;
                // one that empties mid-recording is kept and take waits on it.
                if (!(queue == null || queue.size() != 0 || (OpusEncoder.this.queueActive.containsKey(currentKey) && OpusEncoder.this.queueActive.get(currentKey).booleanValue()))) {
                    String ex = OpusEncoder.this.TAG;
                    OpusEncoder.this.queues.remove(currentKey);
                    // Clearing drops any partial frame from the finished key instead of carrying
                    // it into the next.
                    if (OpusEncoder.this.inputBuffer != null) {
                        ((Buffer) OpusEncoder.this.inputBuffer).clear();
                    }
                    if (OpusEncoder.this.listener != null) {
                        ((OpusRecorder.EncoderCallback) OpusEncoder.this.listener).onFinished(currentKey);
                    }
                    currentKey = nextKey();
                    if (TextUtils.isEmpty(currentKey)) {
                        return null;
                    }
                    queue = (BlockingQueue) OpusEncoder.this.queues.get(currentKey);
                }
                return queue;
            }
        }

        /**
         * Bytes past the offset returned by audioNs.process are kept in pendingBytes and prefixed to the
         * next chunk. A multiple of 320 with no carry is passed whole.
         */
        public final int encodeChunk(byte[] bytes) {
            int offset;
            // Carry path: new bytes go after the carried ones in pendingBytes, which was sized
            // from an earlier unaligned chunk plus 320.
            if (this.pendingLength > 0) {
                System.arraycopy(bytes, 0, pendingBytes, pendingLength, bytes.length);
                int length = bytes.length + this.pendingLength;
                offset = audioNs.process(length, pendingBytes, processed);
                // For example, 1000 new bytes after 40 carried give 1040; if process returned 960,
                // 80 bytes carry on and move to the front.
                pendingLength = length - offset;
                if (pendingLength > 0) {
                    System.arraycopy(pendingBytes, offset, pendingBytes, 0, pendingLength);
                }
            } else if (bytes.length % 320 != 0) {
                int length = bytes.length;
                offset = audioNs.process(length, bytes, processed);
                pendingLength = length - offset;
                if (pendingBytes == null) {
                    pendingBytes = new byte[(length + 320)];
                }
                System.arraycopy(bytes, offset, pendingBytes, 0, pendingLength);
            } else {
                offset = audioNs.process(bytes.length, bytes, processed);
            }
            return offset;
        }

        @Override
        public void run() {
            String ex = OpusEncoder.this.TAG;
            while (this.running && OpusEncoder.this.queues.size() > 0) {
                int writtenLength;
                byte[] data;
                try {
                    BlockingQueue<byte[]> queue = currentQueue();
                    if (queue == null) {
                        break;
                    }
                    // take blocks until a chunk arrives; an empty end marker is skipped so the
                    // next pass can retire the key.
                    data = queue.take();
                    if (data.length <= 0) {
                        continue;
                    }
                } catch (InterruptedException e2) {
                    ErrorReporter.logThrowable(OpusEncoder.this.TAG, e2);
                    break;
                }
                try {
                    if (OpusEncoder.this.passthrough) {
                        writtenLength = encodeChunk(data);
                        // -1 turns the AudioNS path off for good, reports event 10, and this chunk
                        // is encoded raw.
                        if (writtenLength != -1) {
                            OpusEncoder.writeFrames(OpusEncoder.this, currentKey, processed, writtenLength);
                        } else {
                            OpusEncoder.this.passthrough = false;
                            String ex2 = OpusEncoder.this.TAG;
                            ErrorReporter.notifyListener(10);
                            OpusEncoder.writeFrames(OpusEncoder.this, currentKey, data, data.length);
                        }
                    } else {
                        OpusEncoder.writeFrames(OpusEncoder.this, currentKey, data, data.length);
                    }
                } catch (Exception e) {
                    ErrorReporter.logThrowable(OpusEncoder.this.TAG, e);
                }
            }
            String ex4 = OpusEncoder.this.TAG;
        }
    }

    /**
     * Fills inputBuffer and encodes each frame as it fills, keeping the remainder for the next
     * call. With an empty frame and 4000 bytes, two 1920-byte frames are encoded and 160 bytes
     * stay buffered.
     */
    public static void writeFrames(OpusEncoder opusEncoder, String key, byte[] bytes, int length) {
        int writtenLength = 0;
        if (length >= opusEncoder.inputBuffer.remaining()) {
            int remainLength;
            do {
                int remaining = opusEncoder.inputBuffer.remaining();
                opusEncoder.inputBuffer.put(bytes, writtenLength, remaining);
                writtenLength += remaining;
                // limit is the 1920-byte capacity, so a whole frame is passed.
                int readLength = opusEncoder.inputBuffer.limit();
                int ol = opusEncoder.opusHelper.writeFrame(opusEncoder.inputBuffer, readLength, opusEncoder.outputBuffer);
                // A non-positive result drops the frame; -1 also closes the stream and ends the
                // recording with -8.
                if (ol <= 0) {
                    ((Buffer) opusEncoder.inputBuffer).rewind();
                    if (ol == -1 && opusEncoder.listener != null) {
                        OpusRecorder.EncoderCallback callback = (OpusRecorder.EncoderCallback) opusEncoder.listener;
                        callback.closeStream(key);
                        callback.outer.handleError(-8);
                        return;
                    }
                    return;
                }
                // After emitting, the rewind frees the whole buffer for the next frame.
                opusEncoder.encodeAndEmit(key, opusEncoder.outputBuffer, ol, false);
                ((Buffer) opusEncoder.inputBuffer).rewind();
                remainLength = length - writtenLength;
                if (remainLength == 0) {
                    return;
                }
            } while (remainLength >= opusEncoder.inputBuffer.remaining());
            opusEncoder.inputBuffer.put(bytes, writtenLength, remainLength);
            return;
        }
        // Fewer bytes than the free space: they just wait in inputBuffer.
        opusEncoder.inputBuffer.put(bytes, 0, length);
    }

    /**
     * Copies length bytes from the buffer's position for the callback, then rewinds it for reuse
     * from 0, even when the copy or callback fails.
     */
    public final void encodeAndEmit(String key, ByteBuffer buffer, int length, boolean readyToRecord) {
        try {
            byte[] encodedData = new byte[length];
            buffer.get(encodedData, 0, length);
            if (listener != null) {
                ((OpusRecorder.EncoderCallback) listener).onEncoded(key, encodedData, readyToRecord);
            }
        } catch (Exception e) {
            ErrorReporter.logThrowable(TAG, e);
        }
        ((Buffer) buffer).rewind();
    }

    /**
     * The lock makes the lookup and the put or queue creation one step against currentQueue and
     * finishRecording; the queue is unbounded, so put does not wait.
     */
    public void enqueue(String key, byte[] pcmData) {
        try {
            synchronized (queues) {
                if (queues.containsKey(key)) {
                    queues.get(key).put(pcmData);
                } else {
                    startEncoding(key, pcmData);
                }
            }
        } catch (Exception e) {
            ErrorReporter.logThrowable(TAG, e);
        }
    }

    public final void startEncoding(String key, byte[] data) throws Exception {
        // Buffers are allocated once and kept until nextKey clears them.
        if (inputBuffer == null) {
            inputBuffer = ByteBuffer.allocateDirect(1920);
            outputBuffer = ByteBuffer.allocateDirect(1920).order(ByteOrder.nativeOrder());
            tempBuffer = ByteBuffer.allocateDirect(1000).order(ByteOrder.nativeOrder());
        }
        BlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        queue.put(data);
        queues.put(key, queue);
        // The key stays active until finishRecording removes the mark.
        queueActive.put(key, Boolean.valueOf(true));
        // A dead or stopping thread is replaced; a running one picks up the new key in turn.
        if (encodeThread == null || !encodeThread.running || !encodeThread.isAlive()) {
            if (encodeThread != null) {
                encodeThread.running = false;
                try {
                    encodeThread.interrupt();
                } catch (Exception e) {
                }
            }
            encodeThread = new EncodeThread("OpusBufferQueue");
            encodeThread.start();
        }
        if (!started) {
            // OpusHelper is set up once per session for 16 kHz and one channel.
            frameSize = opusHelper.startRecording2(16000, 1, tempBuffer);
            int mode = DeviceCompat.DEFAULT_MODE;
            started = true;
        }
        // Resized for each new key from its first chunk's length plus 320.
        processed = new byte[(data.length + 320)];
        // enqueue holds the queues lock here and the encode thread needs it in currentQueue before
        // taking a chunk, so this readyToRecord chunk reaches the listener before any frame of the
        // key.
        encodeAndEmit(key, tempBuffer, frameSize, true);
    }

    public OpusEncoder() {
        opusHelper = new OpusHelper();
        audioNs = new AudioNS();
        opusHelper.debugger(ErrorReporter.debugEnabled ? 1 : 0);
        queues = new LinkedHashMap<>(2);
        queueActive = new ConcurrentHashMap<>(2);
    }
}
