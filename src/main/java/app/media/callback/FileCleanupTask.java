package app.media.callback;

import com.galravan.mdlog.MDLog;

import java.io.File;

/**
 * Deletes the segment files listed in {@link RecordSession#items}.
 *
 * <p>Failures are reported through {@code resultCallback} as
 * {@code 101001} and go no further.
 */
public class FileCleanupTask implements Runnable {

    /** Session whose {@link RecordSession#items} will be deleted. */
    public final RecordSession session;

    /**
     * Binds to {@code session}.
     *
     * @param session the session
     */
    public FileCleanupTask(RecordSession session) {
        this.session = session;
    }

    /** Walks {@link RecordSession#items} and best-effort-deletes each segment file. */
    @Override
    public void run() {
        try {
            // Each clip's path is deleted if it exists. The result of delete() is ignored, so a
            // file that cannot be removed is passed over.
            int i = 0;
            while (i < session.items.size()) {
                File file = new File(session.items.get(i));
                if (file.exists()) {
                    file.delete();

                    i++;
                } else {
                    i++;

                }
            }
        } catch (Throwable e) {
            // Any throwable stops the loop, e.g. a null path in the File constructor. Remaining
            // files stay, and 101001 is reported without any offset.
            MDLog.printErrStackTrace("RecoderUtils", e);
            if (session.resultCallback != null) {
                session.resultCallback.onResult(101001, "Cancel recording happened file error !!!");
            }
        }
    }
}
