package app.movie.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.view.Surface;

import com.galravan.mdlog.MDLog;

import java.nio.ByteBuffer;

import app.audio.frame.AudioFrame;

/**
 * Encodes a movie into an MP4: H.264 from an input surface the render thread draws into, AAC from
 * the PCM frames written to it. The muxer starts once both tracks have their formats; video samples
 * take their timestamps from the pts provider, in the order the frames were rendered.
 */
public class MediaEncoder {

    /** Hears of the encoder. */
    public interface EventListener {
    }

    /** Gives the timestamp (µs) of the next encoded video frame. */
    public interface PtsProvider {
        long nextPts();
    }

    public EventListener eventListener;
    public final Object ptsLock = new Object();
    public PtsProvider ptsProvider;

    public String outputPath;
    public int width, height, frameRate, videoBitRate, iFrameInterval;
    public int sampleRate, bitsPerSample, channels, audioBitRate, bufferSize;
    public MediaCodec videoCodec;
    public MediaCodec audioCodec;
    public MediaMuxer muxer;
    public Surface inputSurface;
    public int videoTrack = -1;
    public int audioTrack = -1;
    public boolean muxerStarted;
    public boolean prepared;
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    public void setVideoConfig(int width, int height, int frameRate, int bitRate, int iFrameInterval,
                               int profile, int level, boolean surfaceInput) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.videoBitRate = bitRate;
        this.iFrameInterval = iFrameInterval;
    }

    public void setAudioConfig(int sampleRate, int bitsPerSample, int channels, int bitRate, int bufferSize) {
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
        this.audioBitRate = bitRate;
        this.bufferSize = bufferSize;
    }

    /** Makes the muxer and both codecs; isPrepared tells whether it worked. */
    public void prepare() {
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            MediaFormat video = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            video.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            video.setInteger(MediaFormat.KEY_BIT_RATE, videoBitRate);
            video.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            video.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            videoCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            videoCodec.configure(video, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = videoCodec.createInputSurface();
            videoCodec.start();

            MediaFormat audio = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
            audio.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            audio.setInteger(MediaFormat.KEY_BIT_RATE, audioBitRate);
            audio.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize);
            audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
            audioCodec.configure(audio, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioCodec.start();
            prepared = true;
        } catch (Exception e) {
            MDLog.printErrStackTrace("MediaEncoder", e);
            prepared = false;
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /** Queues one PCM frame to the audio codec and passes on what the codecs have encoded. */
    public void writeAudioFrame(AudioFrame frame) {
        if (!prepared || audioCodec == null) {
            return;
        }
        // A frame larger than the codec's input buffer goes in pieces, each stamped at its own sample.
        int bytesPerSample = channels * bitsPerSample / 8;
        int written = 0;
        while (written < frame.size) {
            int index = audioCodec.dequeueInputBuffer(10000);
            if (index < 0) {
                break;
            }
            ByteBuffer input = audioCodec.getInputBuffer(index);
            input.clear();
            int size = Math.min(frame.size - written, input.remaining());
            frame.buffer.limit(frame.offset + written + size);
            frame.buffer.position(frame.offset + written);
            input.put(frame.buffer);
            long pts = frame.presentationTimeUs + written / bytesPerSample * 1000000L / sampleRate;
            audioCodec.queueInputBuffer(index, 0, size, pts, frame.flags);
            written += size;
        }
        drain(videoCodec, false);
        drain(audioCodec, false);
    }

    /** Moves a codec's output into the muxer; the muxer starts when both tracks are added. */
    public void drain(MediaCodec codec, boolean endOfStream) {
        if (codec == null) {
            return;
        }
        int waits = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // At the end of stream, waits up to about a second for the codec's last output.
                if (!endOfStream || ++waits >= 100) {
                    return;
                }
                continue;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                int track = muxer.addTrack(codec.getOutputFormat());
                if (codec == videoCodec) {
                    videoTrack = track;
                } else {
                    audioTrack = track;
                }
                if (videoTrack >= 0 && audioTrack >= 0 && !muxerStarted) {
                    muxer.start();
                    muxerStarted = true;
                }
                continue;
            }
            if (index < 0) {
                continue;
            }
            ByteBuffer output = codec.getOutputBuffer(index);
            boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
            if (muxerStarted && !config && bufferInfo.size > 0) {
                if (codec == videoCodec) {
                    synchronized (ptsLock) {
                        if (ptsProvider != null) {
                            bufferInfo.presentationTimeUs = ptsProvider.nextPts();
                        }
                    }
                }
                output.position(bufferInfo.offset);
                output.limit(bufferInfo.offset + bufferInfo.size);
                muxer.writeSampleData(codec == videoCodec ? videoTrack : audioTrack, output, bufferInfo);
            }
            codec.releaseOutputBuffer(index, false);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    /**
     * Ends both streams, writes what is left and closes the file; with immediate, the codecs stop
     * without draining.
     */
    public void release(boolean immediate) {
        try {
            if (!immediate && prepared) {
                videoCodec.signalEndOfInputStream();
                drain(videoCodec, true);
                int index = audioCodec.dequeueInputBuffer(10000);
                if (index >= 0) {
                    audioCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                }
                drain(audioCodec, true);
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace("MediaEncoder", e);
        }
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        if (audioCodec != null) {
            audioCodec.release();
            audioCodec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
        if (muxer != null) {
            try {
                if (muxerStarted) {
                    muxer.stop();
                }
                muxer.release();
            } catch (Exception e) {
                MDLog.printErrStackTrace("MediaEncoder", e);
            }
            muxer = null;
        }
        muxerStarted = false;
        prepared = false;
    }
}
