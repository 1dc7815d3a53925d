/*
 * Pairs a face with an optional callback; the same object travels through load, integrity check
 * and download.
 */
package app.mask.tip;

import com.mm.recorduisdk.bean.MomentFace;

public class FaceTask {
    public MomentFace face;
    public FaceDownloadCallback callback;

    public FaceTask(MomentFace face, FaceDownloadCallback callback) {
        this.face = face;
        this.callback = callback;
    }
}
