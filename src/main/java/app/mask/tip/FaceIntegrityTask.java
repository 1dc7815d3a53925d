/*
 * Checks an already-present face directory on the thread that runs it and chooses between reuse
 * and a fresh download. On success it posts onComplete to the EventBus. On a failed check or any
 * exception it deletes the face directory, posts onInvalid and starts a new download of the same
 * task from this thread.
 */
package app.mask.tip;

import com.galravan.mdlog.MDLog;
import com.mm.recorduisdk.bean.MomentFace;

import app.util.io.FileIoUtil;
import app.util.StringUtils;
import core.thread.EventBus;

public class FaceIntegrityTask implements Runnable {
    public final FaceLoader loader;

    public final FaceTask task;

    public FaceIntegrityTask(FaceLoader loader, FaceTask task) {
        this.loader = loader;
        this.task = task;
    }

    @Override
    public void run() {
        final MomentFace face = task.face;
        final FaceDownloadCallback callback = task.callback;

        // The hash of the zip URL serves only as a short tag in log lines.
        String faceTag = StringUtils.hash(face.zipUrl);
        try {
            if (new FaceIntegrityChecker(face).isIntact()) {
                MDLog.e("MomoVideoSDK", "%s 完整性检查通过", faceTag);
                if (callback != null) {
                    EventBus.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(face, true);
                        }
                    });
                }
            } else {
                MDLog.e("MomoVideoSDK", "%s 完整性检查不通过", faceTag);
                // Clearing the directory first means the next check or download starts from
                // nothing.
                FileIoUtil.deleteFile(FaceFiles.faceDir(face));
                if (callback != null) {
                    EventBus.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onInvalid(face);
                        }
                    });
                }
                // onInvalid is only posted, so it may run after this download has already been
                // started.
                loader.download(task);
            }
        } catch (Exception e) {
            MDLog.printErrStackTrace("MomoVideoSDK", e);
            MDLog.e("MomoVideoSDK", "%s 完整性检查不通过", faceTag);
            FileIoUtil.deleteFile(FaceFiles.faceDir(face));
            if (callback != null) {
                EventBus.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onInvalid(face);
                    }
                });
            }
            loader.download(task);
        }
    }
}
