/*
 * Loads a mask model from a face's directory on whatever thread runs it, then posts the model and
 * face to the callback through the EventBus.
 */
package app.mask.tip;

import com.mm.recorduisdk.bean.MomentFace;
import com.momo.mcamera.mask.MaskModel;

import app.media.util.AppUtils;

import app.context.AppContext;
import core.thread.EventBus;
import sdk.record.ui.common.MaskListener;

public class MaskLoadTask implements Runnable {
    public final MaskListener callback;
    public final MomentFace face;

    public MaskLoadTask(final MomentFace face, MaskListener callback) {
        this.face = face;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The model is passed on as returned, null included; callback is used without a null
        // check, so it must be set.
        final MaskModel model = AppUtils.loadMaskModel(AppContext.context, FaceFiles.faceDir(face));

        EventBus.post(new Runnable() {
            @Override
            public void run() {
                callback.onMaskChanged(model, face);
            }
        });
    }
}
