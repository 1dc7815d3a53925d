package app.camera;

import com.normelix.yo.camera.AvatarCameraFragment;
import com.talvetra.camera.YoRecordCameraHelper;
import com.talvetra.camera.data.MomentMaskModel;

import e.z.d.r7.l1;

import k.q.n_2;
import k.q.z_2;

import app.ixlato.util.LuaUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Applies or clears the face mask when the mask model changes.
 */
public final class MaskModelCallback implements z_2 {
    public final AvatarCameraFragment owner;

    public MaskModelCallback(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void a(Object obj) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        MomentMaskModel momentMaskModel = (MomentMaskModel) obj;
        AvatarCameraFragment avatarCameraFragment2 = AvatarCameraFragment.placeholder;
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        // A null model, or one without a mask, counts as removal. The engine's pending task is run
        // only when the helper currently has a mask set.
        if (momentMaskModel == null || momentMaskModel.getMaskModel() == null) {
            YoRecordCameraHelper yoRecordCameraHelper = avatarCameraFragment.cameraHelper;
            if (yoRecordCameraHelper != null && yoRecordCameraHelper.maskModel != null) {
                e.t.c.b cameraEngine = yoRecordCameraHelper.cameraEngine;
                if (cameraEngine != null) {
                    e.t.c.g.a pendingTask = ((i.b.a.c) cameraEngine).T;
                    if (pendingTask != null) {
                        ((i.b.a.c.a) pendingTask).a();
                    }
                }
            }
        } else {
            // Applying a mask runs as a coroutine in the fragment's scope. An exception thrown
            // while launching it is logged, not propagated.
            try {
                n_2 scope = k.q.t_2.a(avatarCameraFragment);
                MaskApplyCoroutine block = new MaskApplyCoroutine(avatarCameraFragment, momentMaskModel, null);
                Intrinsics.checkNotNullParameter(block, "block");
                l1.G0(scope, null, null, new k.q.m_2(scope, block, null), 3, null);
            } catch (Exception e2) {
                LuaUtils.logStackTrace(e2, "YoRecordCameraHelper");
            }
        }
    }
}
