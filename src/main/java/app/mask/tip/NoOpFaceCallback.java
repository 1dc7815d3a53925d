/*
 * Ignores every download outcome; use it where a FaceTask needs a callback but the result does not
 * matter.
 */
package app.mask.tip;

import com.mm.recorduisdk.bean.MomentFace;

public class NoOpFaceCallback implements FaceDownloadCallback {
    @Override
    public void onComplete(MomentFace m, boolean isDone) {
    }

    @Override
    public void onInvalid(MomentFace m) {

    }

    @Override
    public void onError(MomentFace m) {

    }

}
