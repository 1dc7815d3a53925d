/*
 * Runs the Cartoonface engine on a camera frame and its first detected face, keeping the engine,
 * parameters, result and frame wrapper in fields that are created when first needed and then
 * reused. process copies orientation and face data into the reused params, points an MMFrame at
 * the input bytes and calls ProcessFrame only while processing is true; with no face it clears the
 * warp and mask of the returned info. loadCartoonModel and process are synchronized on the
 * instance, and ReleaseTask locks the same object to free the engine.
 */
package app.effect;

import com.core.glcore.util.DetectDelayStopHelper;
import com.momocv.BaseParams;
import com.momocv.MMFrame;
import com.momocv.SingleFaceInfo;
import com.momocv.cartoonface.Cartoonface;
import com.momocv.cartoonface.CartoonfaceInfo;
import com.momocv.cartoonface.CartoonfaceParams;

import media.image.DecodedImage;
import media.sdk.face.FaceResult;
import media.sdk.face.FrameInput;

public class CartoonProcessor {

    public DecodedImage frame;
    public CartoonfaceParams params;
    public CartoonfaceInfo info;
    public Cartoonface cartoonface;
    /**
     * ProcessFrame runs only while this is true; ReleaseTask resets it to false under the
     * processor's lock.
     */
    public volatile boolean processing = false;
    public volatile boolean dirty = true;

    public CartoonProcessor() {
    }

    /** Loads the cartoon model at path into the engine, made here if process has not made it yet. */
    public synchronized boolean loadCartoonModel(String path) {
        if (this.cartoonface == null) {
            this.cartoonface = new Cartoonface();
        }
        return this.cartoonface.LoadModel(path);
    }

    /**
     * Returns the shared info field, so the result of one call is overwritten in place by the
     * next.
     */
    public synchronized CartoonfaceInfo process(FrameInput input, int format, boolean restart) {
        DetectDelayStopHelper.getInstance().cancelRelease(753);
        this.dirty = false;
        // ReleaseTask nulls the engine, so it is recreated here; a model is loaded into it only
        // through loadCartoonModel.
        if (this.cartoonface == null) {
            this.cartoonface = new Cartoonface();
        }

        if (this.info == null) {
            this.info = new CartoonfaceInfo();
        }

        int faceCount = input.getFaceCount();
        if (faceCount >= 1) {
            if (this.params == null) {
                this.params = new CartoonfaceParams();
            }

            // The same params object serves every frame; the orientation fields are refreshed from
            // the input each time.
            BaseParams baseParams = this.params;
            baseParams.fliped_show_ = input.flipShow;
            baseParams.rotate_degree_ = input.rotateDegree;
            baseParams.restore_degree_ = input.restoreDegree;
            // Only the first face is used; if it is null, the landmarks and Euler angles from an
            // earlier frame stay in params.
            if (input.getFace(0) != null) {
                FaceResult faceResult = input.getFace(0);
                CartoonfaceParams faceParams = this.params;
                SingleFaceInfo face = faceResult.faceInfo;
                faceParams.orig_landmarks_222_ = face.orig_landmarks_222_;
                faceParams.eular = face.euler_angles_;
            }

            if (this.frame == null) {
                this.frame = new DecodedImage();
            }

            // The MMFrame wraps input.frameData directly, and data_len_ is that array's length, so
            // a null frameData throws here.
            MMFrame mmFrame = this.frame.frame;
            mmFrame.format_ = format;
            mmFrame.data_ptr_ = input.frameData;
            mmFrame.data_len_ = mmFrame.data_ptr_.length;
            mmFrame.width_ = input.width;
            mmFrame.height_ = input.height;
            // The row step is taken as the width, with no row padding.
            mmFrame.step_ = mmFrame.width_;
            // When processing is false, the frame wrapper is still updated, but info keeps its
            // last values.
            if (this.processing) {
                input.fillParams(this.params);
                this.cartoonface.ProcessFrame(this.frame.frame, this.params, this.info);
            }
        } else {
            // With no face, the earlier warp matrix and mask are dropped and the size set to 0, so
            // the returned info holds no stale result.
            this.info.warp_mat = null;
            this.info.mask_ = null;
            this.info.mask_width = 0;
            this.info.mask_height = 0;
        }

        return this.info;
    }
}
