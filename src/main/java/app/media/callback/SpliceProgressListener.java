package app.media.callback;

import com.galravan.mdlog.MDLog;

import app.callback.ProgressListener;
import app.callback.RecordListener;
import app.camera.sdk.MediaSdk;

import java.util.Objects;

/**
 * Receives splice progress callbacks.
 *
 * <p>Forwards the 0..100 progress to the {@link RecordListener}; on the
 * end callback it reports 100, fires {@code onRecordFinished()} and
 * passes the output path to {@link RecordSession#deleteFile(String)}.
 */
public class SpliceProgressListener implements ProgressListener {

    /** Receives the progress and finished callbacks. */
    public final RecordListener listener;

    /** Output path of the spliced file. */
    public final String outputPath;

    /** Recording start time. */
    public final long startTime;

    /**
     * Binds {@code listener} / {@code outputPath} / {@code startTime}.
     *
     * @param session   owning session (not stored)
     * @param listener  UI listener
     * @param outputPath spliced output path
     * @param startTime recording start time, ms
     */
    public SpliceProgressListener(RecordSession session, RecordListener listener, String outputPath, long startTime) {
        // The session is not stored, and deleteFile is called statically.
        this.listener = listener;
        this.outputPath = outputPath;
        this.startTime = startTime;
    }

    /** Forwards the level as a percentage, capped at 100, to {@code listener}. */
    @Override
    public void onLevel(float level) {
        MDLog.e("RecoderUtils", "Process " + level);
        if (listener != null) {
            // level is a 0..1 fraction: 0.425 truncates to 42. Values above 1 cap at 100, but
            // negative values pass through unchanged.
            int progress = (int) (level * 100.0f);
            if (progress > 100) {
                progress = 100;
            }
            listener.onFinishingProgress(progress);
        }
    }

    /** Fires finishing progress 100, then {@code onRecordFinished()}, and hands the output path to {@link RecordSession#deleteFile(String)}. */
    @Override
    public void onEnd() {
        MDLog.e("RecoderUtils", "Splicing process finished !");
        // Without a listener nothing happens on end, so deleteFile is not called either.
        if (listener != null) {
            listener.onFinishingProgress(100);
            listener.onRecordFinished();
            // The output path goes to deleteFile only after onRecordFinished has been fired.
            RecordSession.deleteFile(outputPath);
            long duration = System.currentTimeMillis() - startTime;
            Objects.requireNonNull(MediaSdk.getInstance().getReporter());
        }
    }
}
