/*
 * Runs the shared StylizefaceEngine singleton over a frame and every detected face. process
 * returns null while a load is in progress or no model is loaded, and in the second case it asks
 * the engine to load from its stored path. Otherwise it fills reused params with each face's
 * landmarks and Euler angles and the scale factor, wraps the input bytes in an MMFrame and calls
 * ProcessFrame. loadModel starts an asynchronous load only when the requested path differs from
 * the stored one.
 */
package app.effect;

import android.text.TextUtils;

import com.momocv.MMFrame;
import com.momocv.stylizeface.StylizefaceInfo;
import com.momocv.stylizeface.StylizefaceParams;

import media.image.DecodedImage;
import media.sdk.face.FaceResult;
import media.sdk.face.FrameInput;

public class StylizeProcessor {

    public DecodedImage frame;
    public StylizefaceParams params;
    public StylizefaceInfo info;

    public StylizeProcessor() {
    }

    /**
     * init goes to loadModelSync, where true loads on this thread and false queues a background
     * load; either way this call returns null, and the frame is processed by a later call.
     */
    public synchronized StylizefaceInfo process(
            FrameInput input, int format, float scale, boolean init) {
        StylizefaceEngine state = StylizefaceEngine.getInstance();
        if (state.busy) {
            // info is dropped while busy, so the first call after the load allocates a fresh one.
            this.info = null;
            return null;
        }
        if (!state.loaded) {
            state.loadModelSync(init);
            return null;
        }
        if (this.info == null)
            this.info = new StylizefaceInfo();

        int faceCount = input.getFaceCount();
        if (faceCount >= 1) {
            if (this.params == null)
                this.params = new StylizefaceParams();

            this.params.fliped_show_ = input.flipShow;
            this.params.rotate_degree_ = input.rotateDegree;
            this.params.restore_degree_ = input.restoreDegree;
            // Both arrays are rebuilt at the current face count on every frame, so their lengths
            // match the faces; a null face here would throw.
            int faces = input.getFaceCount();
            this.params.orig_landmarks_222_all = new float[faces][];
            this.params.eular_all = new float[faces][];
            for (int i = 0; i < faces; i++) {
                FaceResult result = input.getFace(i);
                this.params.orig_landmarks_222_all[i] = result.faceInfo.orig_landmarks_222_;
                this.params.eular_all[i] = result.faceInfo.euler_angles_;
            }
            this.params.scale_factor_ = scale;

            if (this.frame == null) {
                this.frame = new DecodedImage();
            }

            MMFrame frame = this.frame.frame;
            frame.format_ = format;
            frame.data_ptr_ = input.frameData;
            frame.data_len_ = frame.data_ptr_.length;
            frame.width_ = input.width;
            frame.height_ = input.height;
            frame.step_ = frame.width_;
            // loaded was already checked above, so this test only changes the outcome if Release
            // runs on another thread in between.
            if (state.loaded) {
                input.fillParams(this.params);
                state.ProcessFrame(this.frame.frame, this.params, this.info);
            }

        } else {
            this.info.warp_mat_all = null;
            this.info.mask_all = null;
            this.info.mask_width = 0;
            this.info.mask_height = 0;
        }
        return this.info;
    }

    public void loadModel(String path) {
        StylizefaceEngine state = StylizefaceEngine.getInstance();
        // A null, empty or different stored path triggers a load; requesting the stored path does
        // nothing.
        if (TextUtils.isEmpty(state.modelPath) || !state.modelPath.equals(path))
            state.loadModelAsync(false, path);
    }

}
