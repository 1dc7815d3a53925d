/*
 * Captures 16 kHz mono 16-bit PCM from the microphone on a background thread and queues each chunk
 * in an OpusEncoder under the output file's name. startRecording builds the AudioRecord and sets
 * state to 1, RecordTask runs recordLoop until the state changes, and finishRecording, reached
 * from stopRecording or handleError, sets the final state, waits for that thread, then ends or
 * drops the encoder queue. EncoderCallback takes the encoded bytes back, passes them to the
 * listener and writes them to a file stream.
 */
package app.media.voice.recorder.internal.opus;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import app.media.voice.recorder.Recorder;
import app.media.voice.recorder.internal.opus.encoder.Encoder;
import app.media.voice.recorder.internal.opus.encoder.OpusEncoder;
import app.errorlog.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class OpusRecorder extends Recorder {
    public static final String TAG = "e.a.v.c.d.a.a";
    public static volatile OpusRecorder instance = null;
    public AudioRecord audioRecord = null;
    public int bufferSize = 0;
    public Encoder encoder;
    public FileOutputStream outputStream = null;
    public Thread recordThread = null;
    /**
     * 1 while recording, 3 after a normal stop, 5 after a failure; volatile because the record
     * thread polls it while other threads change it.
     */
    public volatile int state = 0;
    public int totalBytes;
    public boolean hasAudio;
    public int maxAmplitude = 0;

    public Lock lock = new ReentrantLock();
    /**
     * Per file name, the chunk the encoder emitted with readyToRecord set, written to the file
     * ahead of the later chunks.
     */
    public Map<String, byte[]> pendingData = new ConcurrentHashMap<>();

    public class RecordTask implements Runnable {
        @Override
        public void run() {
            try {
                try {
                    Thread.sleep(300L);
                } catch (Exception e) {
                }
                // Rechecks state because a stop or error during the pause may already have ended
                // the session.
                if (OpusRecorder.this.state == 1 && OpusRecorder.this.audioRecord != null) {
                    OpusRecorder.this.audioRecord.startRecording();
                    String str = OpusRecorder.TAG;
                    OpusRecorder.this.audioRecord.getState();
                    OpusRecorder.recordLoop(OpusRecorder.this);
                }
            } catch (Throwable e) {
                ErrorReporter.logThrowable(OpusRecorder.TAG, e);
                OpusRecorder.this.handleError(-4);
            } finally {
                try {
                    // Runs on every exit, so the AudioRecord is stopped, released and cleared for
                    // the next session.
                    if (OpusRecorder.this.audioRecord != null) {
                        OpusRecorder.this.audioRecord.stop();
                        OpusRecorder.this.audioRecord.release();
                        OpusRecorder.this.audioRecord = null;
                    }
                } catch (Throwable e) {
                    ErrorReporter.logThrowable(OpusRecorder.TAG, e);
                }
                OpusRecorder.releaseRecorder(OpusRecorder.this);
            }
        }
    }

    /**
     * Reuses one direct buffer; each chunk read is copied out, queued for encoding under the
     * file's name and scanned for its peak.
     */
    public static void recordLoop(OpusRecorder opusRecorder) {
        if (opusRecorder.state == 1) {
            final ByteBuffer line = ByteBuffer.allocateDirect(opusRecorder.bufferSize);
            while (opusRecorder.state == 1) {
                ((Buffer) line).rewind();
                // read returns a byte count or a negative error code; the rewind above undoes the
                // position moved by the previous get, so each copy starts at 0.
                int numberOfReadBytes = opusRecorder.audioRecord.read(line, opusRecorder.bufferSize);
                if (numberOfReadBytes >= 0) {
                    opusRecorder.hasAudio = true;
                    opusRecorder.totalBytes += numberOfReadBytes;
                    byte[] line2 = new byte[numberOfReadBytes];
                    line.get(line2, 0, numberOfReadBytes);

                    try {
                        String fileName = opusRecorder.outputFile.getName();
                        ((OpusEncoder) opusRecorder.encoder).enqueue(fileName, line2);
                    } catch (Exception e) {
                    }

                    // peak of the 16-bit little-endian samples
                    for (int i = 0; (long) i < ((long) numberOfReadBytes) / 2; i++) {
                        // The high byte keeps its sign and the low byte is masked: bytes 0x34,
                        // 0x12 give 0x1234 = 4660, while 0xFF, 0xFF give -1.
                        short s = (short) ((line2[(i * 2) + 1] << 8) | (line2[i * 2] & 0xFF));
                        if (s > opusRecorder.maxAmplitude) {
                            opusRecorder.maxAmplitude = s;
                        }
                    }
                } else if (opusRecorder.state == 1) {
                    // A failed read ends the session with -6; once state has left 1 the loop just
                    // exits.
                    opusRecorder.handleError(-6);
                }
            }
        }
    }

    public static void releaseRecorder(OpusRecorder opusRecorder) {
        Objects.requireNonNull(opusRecorder);
        ErrorReporter.notifyListener(4);
    }

    @Override
    public void setListener(RecorderListener recorderListener) {
        try {
            lock.lock();
            listener = recorderListener;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void startRecording(final String fileName) {
        if (state == 1) {
            return;
        }
        hasAudio = false;
        totalBytes = 0;
        if (TextUtils.isEmpty(fileName)) {
            handleError(-1);
            return;
        }
        try {
            // 1920 bytes is 960 samples, 60 ms at 16 kHz mono 16-bit.
            final int maxJitter = 320 * 6;
            outputFile = new File(fileName);
            // Rounds the minimum up past a multiple of 1920: a minimum of 1280 gives 1920, and an
            // exact 3840 still gives 5760.
            bufferSize = ((AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) / maxJitter) + 1) * maxJitter;

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // Any state other than initialized is passed on as the error code.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                int initState = this.audioRecord.getState();
                audioRecord.release();
                audioRecord = null;
                handleError(initState);
                return;
            }
            // State becomes 1 before the thread starts, or RecordTask would skip capture.
            state = 1;
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            // Any setup exception, including one thrown by onStart, reports -2 and no thread is
            // started.
            handleError(-2);
            return;
        }
        ErrorReporter.notifyListener(3);
        recordThread = new Thread(new RecordTask(), "OpusRecord");
        recordThread.start();
    }

    @Override
    public void stopRecording() {
        if (hasAudio) {
            // 16000 samples a second at 2 bytes each is 32000 bytes a second, so dividing by 32
            // gives milliseconds: 64000 bytes give 2000.
            int duration = this.totalBytes / 32;
            if (this.listener != null) {
                RecorderListener recorderListener = this.listener;
                File file = this.outputFile;
                recorderListener.onComplete(file, file.getName(), (long) duration);
            }
            finishRecording(3);
            return;
        }
        // Nothing was read, so the stop reports -7 and the encoder queue is dropped.
        handleError(-7);
    }

    public final void handleError(int code) {
        // -8 is what writeFrames passes for an encoder failure; it also reports event 7.
        if (code == -8) {
            ErrorReporter.notifyListener(7);
        }
        // The session is closed before onError runs; onError fires even when no session was
        // active.
        finishRecording(5);
        if (listener != null) {
            listener.onError(code);
        }
    }

    public final void finishRecording(int finishState) {
        // Only a live session is closed, so repeated stop or error calls do nothing.
        if (state != 1) {
            return;
        }
        state = finishState;
        // The new state ends recordLoop; the join waits for it and for the release in RecordTask's
        // finally, and is skipped on the record thread itself, which would otherwise wait on
        // itself.
        if (recordThread != null && recordThread != Thread.currentThread()) {
            try {
                recordThread.join();
            } catch (Exception e) {
                ErrorReporter.logThrowable(TAG, e);
            }
        }
        // Normal stop: removing the active mark lets the encode thread retire the queue once it
        // drains.
        if (state == 3) {
            Encoder encoder = this.encoder;
            String fileName = this.outputFile.getName();
            OpusEncoder oe = (OpusEncoder) encoder;
            synchronized (oe.queues) {
                oe.queueActive.remove(fileName);
                // An already empty queue may have the encode thread blocked in take, so an empty
                // chunk wakes it; the thread skips that chunk and then retires the queue.
                if (oe.queues.containsKey(fileName) && oe.queues.get(fileName).size() == 0) {
                    oe.queues.get(fileName).size();
                    // an empty chunk marks the end of the stream for the encode thread
                    byte[] endMarker = new byte[0];
                    BlockingQueue<byte[]> queue = oe.queues.get(fileName);
                    try {
                        queue.put(endMarker);
                    } catch (InterruptedException e2) {
                    }
                }
            }
        } else {
            // Failure: queued chunks are discarded, the encode thread stops if no other file is
            // queued, and the stream is closed here since onFinished will not fire for this key.
            Encoder encoder2 = this.encoder;
            String fileName2 = this.outputFile.getName();
            OpusEncoder oe2 = (OpusEncoder) encoder2;
            synchronized (oe2.queues) {
                oe2.queueActive.remove(fileName2);
                if (oe2.queues.containsKey(fileName2)) {
                    oe2.queues.get(fileName2).clear();
                    oe2.queues.remove(fileName2);
                }
                if (oe2.queues.size() == 0 && oe2.encodeThread != null) {
                    oe2.encodeThread.running = false;
                    try {
                        oe2.encodeThread.interrupt();
                    } catch (Exception ex2) {
                    }
                }
            }
            if (oe2.listener != null) {
                ((EncoderCallback) oe2.listener).closeStream(fileName2);
            }
        }
    }

    public OpusRecorder() {
        Encoder opusEncoder = new OpusEncoder();
        OpusEncoder oe = (OpusEncoder) opusEncoder;
        EncoderCallback encoderListener = new EncoderCallback(this);
        oe.listener = encoderListener;
        this.encoder = opusEncoder;
    }

    public static class EncoderCallback implements Encoder.EncoderListener {
        public final OpusRecorder outer;

        public EncoderCallback(OpusRecorder outer) {
            this.outer = outer;
        }

        /**
         * Drops the stored chunk and closes the one shared stream; failures are only logged.
         */
        public final void closeStream(String fileName) {
            try {
                this.outer.pendingData.remove(fileName);
                if (this.outer.outputStream != null) {
                    this.outer.outputStream.flush();
                    this.outer.outputStream.close();
                    this.outer.outputStream = null;
                }
            } catch (Exception e) {
                ErrorReporter.logThrowable(OpusRecorder.TAG, e);
            }
        }

        public void onEncoded(String fileName, byte[] data, boolean readyToRecord) {
            try {
                this.outer.lock.lock();
                if (this.outer.listener != null) {
                    this.outer.listener.onData(fileName, data);
                } else {
                    String ex = OpusRecorder.TAG;
                }
            } finally {
                this.outer.lock.unlock();
            }
            // The readyToRecord chunk is only stored; later chunks reach the file only for names
            // that have a stored chunk.
            if (readyToRecord) {
                this.outer.pendingData.put(fileName, data);
            } else if (this.outer.pendingData.containsKey(fileName)) {
                try {
                    // The file opens on the first later chunk, and the stored chunk is written
                    // once, ahead of it.
                    if (this.outer.outputStream == null) {
                        File dataBytes = null;
                        if (ErrorReporter.listener != null) {
                            // With no resolver the File is null, the FileOutputStream constructor
                            // throws, and that is only logged.
                            dataBytes = ErrorReporter.listener.resolveFile(fileName);
                        }
                        this.outer.outputStream = new FileOutputStream(dataBytes);
                        byte[] dataBytes2 = this.outer.pendingData.get(fileName);
                        this.outer.outputStream.write(dataBytes2, 0, dataBytes2.length);
                    }
                    this.outer.outputStream.write(data, 0, data.length);
                } catch (Exception e) {
                    ErrorReporter.logThrowable(OpusRecorder.TAG, e);
                }
            }
        }

        /**
         * Called after the encode thread retires a key's queue: onStop is reported first, then the
         * stream is closed.
         */
        public void onFinished(String fileName) {
            try {
                this.outer.lock.lock();
                if (this.outer.listener != null) {
                    this.outer.listener.onStop(fileName);
                } else {
                    String ex = OpusRecorder.TAG;
                }
            } finally {
                this.outer.lock.unlock();
            }
            closeStream(fileName);
        }
    }
}
