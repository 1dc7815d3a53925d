/*
 * Prepares pitch-shifted audio for a shared PitchShiftFilter, reading and writing only that
 * filter's fields. The task first tries to load PCM bytes from the filter's existing output file
 * into its buffer; if any bytes are read, it rewinds the buffer, posts edit events and stops. If
 * not, and no decoder exists yet, it creates one, attaches a failure callback and opens the source
 * path. It then takes any missing channel count or sample rate from the decoder, initialises the
 * pitch shifter once, and runs a PitchWorker synchronously on the calling thread.
 */
package app.audio.pitch;

import app.callback.FileCallback;
import app.mls.core.SdkUtil;
import app.recorder.ui.listener.CloseDialogTask;
import core.thread.EventBus;
import com.core.glcore.util.FileUtil;
import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.recorder.view.VideoEditFragment;
import com.momoap.pitchshift.Ctrl_Params_Tune;
import com.momoap.pitchshift.PitchShift;
import recorder.videoedit.listeners.EditActionHelper;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.util.Objects;

public class PitchShiftTask implements Runnable {
    public final PitchShiftFilter processor;
    public final String sourcePath;
    /**
     * Used only when the shifter is first created; if the filter already has a shifter, this value
     * is ignored.
     */
    public final int pitch;

    public PitchShiftTask(final PitchShiftFilter processor, final String sourcePath, final int pitch) {
        this.processor = processor;
        this.sourcePath = sourcePath;
        this.pitch = pitch;
    }

    @Override
    public void run() {
        // Reuse an already shifted PCM file when one exists
        if(processor.outputPath != null && FileUtil.exist(processor.outputPath)) {
            FileInputStream fis;
            try {
                fis = new FileInputStream(processor.outputPath);
                final int cnt;
                try {
                    // One read fills at most the backing array. Only a positive count counts as a
                    // hit, so an empty file (read returns -1) falls through to decoding.
                    cnt = fis.read(processor.pcmBuffer.array());
                } finally {
                    // Closing in finally releases the stream even when read throws; that
                    // IOException then reaches the outer catch.
                    fis.close();
                }
                if(cnt > 0) {
                    ((Buffer) processor.pcmBuffer).position(0);
                    if(processor.callback != null) {
                        ((EditActionHelper) processor.callback).postEditEvents();
                    }
                    return;
                }
            } catch (FileNotFoundException e) {
                MDLog.e("AuidoPitch", new StringBuilder("init audio pitch shift error !!!")
                        .append(e.toString())
                        .toString());
                if(processor.errorListener != null) {
                    processor.errorListener.onStatus(5005,
                            new StringBuilder("init audio pitch shift error !!! exception:")
                                    .append(SdkUtil.stackTraceToString(e))
                                    .toString());
                }
            } catch (IOException e) {
                MDLog.e("AuidoPitch", new StringBuilder("init audio pitch shift error !!!")
                        .append(e.toString())
                        .toString());
                e.printStackTrace();
                if(processor.errorListener != null) {
                    processor.errorListener.onStatus(5005,
                            new StringBuilder("init audio pitch shift error !!! exception:")
                                    .append(SdkUtil.stackTraceToString(e))
                                    .toString());
                }
            }
        }
        // Decoder setup runs only once per filter. If a decoder already exists and the cache
        // missed, this run does nothing more.
        if(processor.source == null) {
            processor.source = processor.enabled ? new HwAudioDecoder() : new SwAudioDecoder();
            final FileCallback decodeCallback = new FileCallback() {
                @Override
                public void onFileSaved(final int what, final int errorCode, final String msg) {
                    if(processor.callback != null) {
                        new Exception(msg);
                        final VideoEditFragment fragment =
                                (VideoEditFragment) ((EditActionHelper) processor.callback).owner.fragment;
                        Objects.requireNonNull(fragment);
                        EventBus.post(new CloseDialogTask(fragment));
                        if(processor.errorListener != null) {
                            processor.errorListener.onStatus(5006,
                                    new StringBuilder("Audio Decode failed when pitch shift audio !!! what:")
                                            .append(what)
                                            .append(" errorCode:")
                                            .append(errorCode)
                                            .append(" msg:")
                                            .append(msg)
                                            .toString());
                        }
                    }
                    MDLog.e("AuidoPitch", "Audio Decode failed when pitch shift audio !!!" + msg);
                }
            };
            // Uses the decoder's monitor, the same lock held below when channels and sampleRate
            // are read back.
            synchronized (processor.source) {
                processor.source.callback = decodeCallback;
            }
            // Configures the decoder only when both values are positive; otherwise it keeps its
            // own settings.
            if(processor.sampleRate > 0 && processor.channels > 0) {
                processor.source.configure(processor.sampleRate, processor.channels, processor.bitDepth);
            }
            // If opening the source fails, the shifter and worker stay unset.
            if(processor.source.setDataSource(sourcePath)) {
                // Fills in only non-positive values, so values the caller provided take
                // precedence. Example: channels 0 and the decoder reports 2, so processor.channels
                // becomes 2.
                if(processor.channels <= 0) {
                    final int decodedChannels;
                    synchronized (processor.source) {
                        decodedChannels = processor.source.channels;
                    }
                    processor.channels = decodedChannels;
                }
                if(processor.sampleRate <= 0) {
                    final int decodedSampleRate;
                    synchronized (processor.source) {
                        decodedSampleRate = processor.source.sampleRate;
                    }
                    processor.sampleRate = decodedSampleRate;
                }
                processor.source.flush();
                // Both channels and sampleRate must be settled above this point, because pitchInit
                // copies them into the tune parameters just once.
                if(processor.shifter == null) {
                    processor.shifter = PitchShift.getInstance();
                    processor.tuneParams = new Ctrl_Params_Tune();
                    processor.tuneParams.nChannels = processor.channels;
                    processor.tuneParams.rate = processor.sampleRate;
                    processor.tuneParams.pitch = pitch;
                    processor.shifter.pitchInit(processor.tuneParams);
                }
                // The worker is created once and run directly, so this run() returns only after
                // the worker finishes.
                if(processor.task == null) {
                    processor.task = processor.new PitchWorker();
                    processor.task.run();
                }
            }
        }
    }
}
