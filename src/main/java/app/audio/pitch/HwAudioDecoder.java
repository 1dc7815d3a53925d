package app.audio.pitch;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * The hardware audio decoder of the pitch shift: the first audio track of a media file through
 * MediaExtractor and MediaCodec, as PCM.
 */
public class HwAudioDecoder extends BundleParser {
    public MediaExtractor extractor;
    public MediaCodec codec;
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    public ByteBuffer pending;
    public boolean inputDone;
    public boolean outputDone;

    @Override
    public void configure(int sampleRate, int channels, int nb) {
        synchronized (this) {
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitDepth = nb;
        }
    }

    @Override
    public boolean setDataSource(String path) {
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(i);
                    synchronized (this) {
                        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                    }
                    codec = MediaCodec.createDecoderByType(mime);
                    codec.configure(format, null, null, 0);
                    codec.start();
                    return true;
                }
            }
            throw new IllegalArgumentException("no audio track");
        } catch (Exception e) {
            return failSource(path, e);
        }
    }

    /** Decodes up to size bytes of PCM into b's array at offset; 0 at the end of the track. */
    @Override
    public int queueInput(ByteBuffer b, int size, int offset) {
        int room = Math.min(size, b.capacity() - offset);
        if (room <= 0 || codec == null) {
            return 0;
        }
        try {
            while (pending == null || !pending.hasRemaining()) {
                if (outputDone) {
                    return 0;
                }
                decodeStep();
            }
            int count = Math.min(room, pending.remaining());
            pending.get(b.array(), offset, count);
            if (mute) {
                java.util.Arrays.fill(b.array(), offset, offset + count, (byte) 0);
            }
            return count;
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onFileSaved(-1, 0, e.getMessage());
            }
            return 0;
        }
    }

    void decodeStep() {
        if (!inputDone) {
            int in = codec.dequeueInputBuffer(10000);
            if (in >= 0) {
                ByteBuffer input = codec.getInputBuffer(in);
                int read = extractor.readSampleData(input, 0);
                long time = extractor.getSampleTime();
                if (read < 0 || (rangeEnd > 0 && time > rangeEnd * 1000)) {
                    codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                } else {
                    codec.queueInputBuffer(in, 0, read, time, 0);
                    extractor.advance();
                }
            }
        }
        int out = codec.dequeueOutputBuffer(info, 10000);
        if (out >= 0) {
            ByteBuffer output = codec.getOutputBuffer(out);
            byte[] pcm = new byte[info.size];
            if (output != null && info.size > 0) {
                output.position(info.offset);
                output.get(pcm, 0, info.size);
            }
            pending = ByteBuffer.wrap(pcm);
            codec.releaseOutputBuffer(out, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                outputDone = true;
            }
        }
    }

    @Override
    public void flush() {
        if (codec != null) {
            codec.flush();
        }
        pending = null;
        inputDone = false;
        outputDone = false;
    }

    @Override
    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    /** Goes to a time (ms) of the track. */
    @Override
    public void seekTo(long seekPTS) {
        if (extractor != null) {
            extractor.seekTo(seekPTS * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            flush();
        }
    }
}
