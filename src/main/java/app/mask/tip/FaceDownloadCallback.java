/*
 * Receives the outcome of a face resource load: complete, invalid, or error.
 */
package app.mask.tip;

import com.mm.recorduisdk.bean.MomentFace;

public interface FaceDownloadCallback {

    void onComplete(MomentFace m, boolean isDone);

    void onInvalid(MomentFace m);

    void onError(MomentFace m);
}
