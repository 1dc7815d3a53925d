/*
 * Replaces playback audio with a pitch-shifted copy of a decoded track. PitchWorker pulls PCM from
 * source into pcmBuffer chunk by chunk. When queueInput returns 0, it shifts the whole collected
 * track in one pass and swaps in the result. process runs for each playback frame and copies the
 * next buffsize bytes of pcmBuffer into the frame. pcmBuffer's position therefore acts as the
 * playback cursor, and reset rewinds it. stopRequested and lock are shared between the worker
 * thread and callers.
 */
package app.audio.pitch;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.momoap.pitchshift.Ctrl_Params_Tune;
import com.momoap.pitchshift.PitchShift;

import app.audio.frame.AudioFrame;
import app.callback.PitchListener;
import app.callback.StatusCallback;
import core.thread.EventBus;
import app.mls.core.SdkUtil;
import app.recorder.ui.listener.CloseDialogTask;
import app.util.MiscUtils;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;
import recorder.videoedit.listeners.EditActionHelper;

public class PitchShiftFilter extends AudioFilter {

    public boolean enabled = false;
    public BundleParser source;
    public ByteBuffer inputBuffer;
    // whole decoded PCM track; replaced by the pitch-shifted result once decoding ends
    public ByteBuffer pcmBuffer = ByteBuffer.allocate(5767168);
    /**
     * It is volatile so that a stop set from another thread is seen by the worker, which checks it
     * once per pull and again before the file dump.
     */
    public volatile boolean stopRequested = false;
    public PitchShift shifter;
    public Ctrl_Params_Tune tuneParams;
    /**
     * The worker holds this lock while swapping in the shifted buffer, then wakes any waiters.
     */
    public Object lock = new Object();
    public Runnable task;
    public String outputPath = null;
    public Thread thread;
    public byte[] inputBytes;

    public ByteBuffer sideBuffer;
    public byte[] sideBytes;
    public StatusCallback errorListener = null;
    public PitchListener callback;

    public PitchShiftFilter() {
    }

    @Override
    public AudioFrame process(AudioFrame frame, int buffsize, long playbackPositionInFrames) {
        // The scratch buffers only grow, so both track the largest buffsize seen. Smaller frames
        // reuse them.
        if (this.inputBuffer == null || buffsize > this.inputBuffer.capacity()) {
            this.inputBuffer = ByteBuffer.allocate(buffsize);
        }
        if (this.sideBuffer == null || buffsize > this.sideBuffer.capacity()) {
            this.sideBuffer = ByteBuffer.allocate(buffsize);
        }
        ((Buffer) frame.buffer).position(0);
        // The frame must hold at least buffsize bytes, or get throws BufferUnderflowException.
        frame.buffer.get(this.inputBuffer.array(), 0, buffsize);

        // Each call advances pcmBuffer by up to buffsize bytes. For example, with 100 bytes left
        // and buffsize 4096, bytes 0..99 are copied and 100..4095 are zeroed.
        if (pcmBuffer.remaining() > 0) {
            ((Buffer) this.sideBuffer).clear();
            // The track's end may be shorter than the frame: the rest of the frame is silent.
            int count = Math.min(buffsize, pcmBuffer.remaining());
            pcmBuffer.get(this.sideBuffer.array(), 0, count);
            java.util.Arrays.fill(this.sideBuffer.array(), count, buffsize, (byte) 0);
        } else {
            ((Buffer) this.sideBuffer).clear();
            // Once the track is used up, every following frame is silence.
            java.util.Arrays.fill(this.sideBuffer.array(), 0, buffsize, (byte) 0);
        }

        ((Buffer) this.sideBuffer).position(0);
        ((Buffer) this.inputBuffer).position(0);
        short volume = 1;
        if (this.inputBuffer != null && this.sideBuffer != null && buffsize != 0) {

            // Like the buffers above, these arrays grow to the largest buffsize seen. inputBytes
            // then matches inputBuffer's capacity, so the put below fits.
            if (this.inputBytes == null || this.inputBytes.length < buffsize) {
                this.inputBytes = new byte[buffsize];
            }
            if (this.sideBytes == null || this.sideBytes.length < buffsize) {
                this.sideBytes = new byte[buffsize];
            }

            byte[] inputBytes = this.inputBytes;
            byte[] sideBytes = this.sideBytes;
            // real weights the original sample. The mix is side·volume³ + real·input·volume, so
            // with volume 1 and real 0 a side sample of 1000 with an input of -500 yields 1000.
            double real = (double) 0 / (double) 100 * (double) volume;
            this.inputBuffer.get(inputBytes, 0, buffsize);
            this.sideBuffer.get(sideBytes, 0, buffsize);
            // 16-bit little-endian mix: the shifted sample at full volume, the original muted
            for (int j = 0; j < buffsize / 2; ++j) {
                // The high byte is masked after shifting and the low byte with 255 to stop sign
                // extension. For example, low 0x34 and high 0x12 give 0x1234.
                int inputSample = (short) ((inputBytes[j * 2 + 1] << 8 & '\uff00') | inputBytes[j * 2] & 255);
                short sideSample = (short) ((sideBytes[j * 2 + 1] << 8 & '\uff00') | sideBytes[j * 2] & 255);
                short mixSample = (short) Math.round((double) sideSample * (double) ((float) volume) * (double) volume + real * (double) inputSample * (double) volume);
                // The mixed sample overwrites the input bytes in the same byte order, so
                // inputBytes ends up holding the output.
                inputBytes[j * 2 + 1] = (byte) (mixSample >> 8 & 255);
                inputBytes[j * 2 + 0] = (byte) (mixSample & 255);
            }

            ((Buffer) this.inputBuffer).clear();
            this.inputBuffer.put(inputBytes);
            ((Buffer) this.inputBuffer).rewind();
        }

        // The frame now points at the shared inputBuffer, which the next process call overwrites.
        frame.buffer = this.inputBuffer;
        return frame;
    }
    public class PitchWorker implements Runnable {

        @Override
        public void run() {

            ((Buffer) PitchShiftFilter.this.pcmBuffer).position(0);

            // pcm_index counts the bytes collected so far and is also the offset for the next
            // pull.
            int pullSize = 1024;
            int pcm_index = 0;

            while (!(PitchShiftFilter.this.stopRequested)) {
                int l = 0;
                try {
                    // l is the number of bytes added. A value of 0 marks the end of decoding.
                    l = PitchShiftFilter.this.source.queueInput(pcmBuffer, pullSize, pcm_index);
                    if (l == 0) {
                        // decoding finished: shift the whole collected track in one pass
                        byte[] afterPitchArr = new byte[pcm_index];
                        int[] afterPitchSize = new int[1];
                        if(shifter != null){
                            MDLog.i("AuidoPitch","buffer size is " + pcm_index);
                            synchronized (lock) {
                                // pcm_index / 2 is the count of 16-bit samples; for example, 4096
                                // bytes give 2048 samples.
                                shifter.pitchProcess(PitchShiftFilter.this.pcmBuffer.array(), pcm_index / 2, tuneParams, afterPitchArr, afterPitchSize);
                                // The position is reset to 0 so that process reads the shifted
                                // track from its start.
                                PitchShiftFilter.this.pcmBuffer = ByteBuffer.wrap(afterPitchArr);
                                ((Buffer) PitchShiftFilter.this.pcmBuffer).position(0);
                                lock.notifyAll();
                            }

                            // optional dump of the shifted PCM
                            if(!stopRequested && outputPath != null) {
                                FileOutputStream fos = new FileOutputStream(outputPath);
                                try {
                                    fos.write(PitchShiftFilter.this.pcmBuffer.array());
                                } finally {
                                    fos.close();
                                }
                            }

                            break;
                        }
                        // When shifter is null the loop ends with nothing shifted, and pcmBuffer
                        // keeps the decoded data.
                        break;
                    }

                } catch (Exception e) {
                    // Reports status 5006. With a callback, the edit dialog is closed; either way
                    // the worker returns without posting edit events.
                    StringBuilder sb = MiscUtils.newBuilderOf("Audio pitch shift failed !!!");
                    MiscUtils.logExceptionString( e, sb, "AuidoPitch");
                    if (errorListener != null){
                        errorListener.onStatus(5006, MiscUtils.newBuilderOf("Audio pitch shift failed !!! exception:").append(SdkUtil.stackTraceToString(e)).toString());
                    }
                    if (null != callback) {
                        // callback must be an EditActionHelper. A null fragment makes
                        // requireNonNull throw from inside this handler, and that exception leaves
                        // run.
                        VideoEditFragment fragment = (VideoEditFragment) ((EditActionHelper) callback).owner.fragment;
                        Objects.requireNonNull(fragment);
                        EventBus.post(new CloseDialogTask(fragment));
                    }
                    return;
                }


                // Moves the write offset past the bytes just added.
                pcm_index = pcm_index + l;
            }

            // Reached after decoding ends or a stop is requested.
            if(callback != null) {
                ((EditActionHelper) callback).postEditEvents();
            }

        }

    }

    /**
     * Rewinds pcmBuffer so playback starts again from the track's beginning. It neither stops the
     * worker nor restores earlier data, and it always returns true.
     */
    public boolean reset() {
        MDLog.i("AuidoPitch", "Audio pitch reset !!!");
        if(pcmBuffer != null){
            ((Buffer) pcmBuffer).position(0);
        }
        return true;
    }

}
