/*
 * Reacts to mask selections on the avatar camera fragment. A missing mask clears the current mask
 * from the camera helper and its engine. A real mask is applied by a MaskApplyCoroutine launched
 * with launchWhenStarted in the fragment's lifecycle scope, so the work waits until the fragment
 * is at least STARTED.
 */
package app.camera;

import com.normelix.yo.camera.AvatarCameraFragment;
import com.talvetra.camera.YoRecordCameraHelper;
import com.talvetra.camera.data.MomentMaskModel;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import app.proto.CancellableTask;

import app.ixlato.util.LuaUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MaskModelCallback implements Observer<MomentMaskModel> {
    public final AvatarCameraFragment owner;

    public MaskModelCallback(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void onChanged(MomentMaskModel obj) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        MomentMaskModel momentMaskModel = obj;
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        // A null model, or one without a mask, counts as removal. The helper forgets its mask, so
        // the same mask picked again is applied anew; the engine clears its mask only when the
        // helper had a mask set and the engine's mask handler exists.
        if (momentMaskModel == null || momentMaskModel.getMaskModel() == null) {
            YoRecordCameraHelper yoRecordCameraHelper = avatarCameraFragment.cameraHelper;
            if (yoRecordCameraHelper != null && yoRecordCameraHelper.getMaskModel() != null) {
                yoRecordCameraHelper.setMaskModel(null);
                // The helper's observer is cast to CancellableTask. An observer of another type
                // throws ClassCastException here, after the helper's mask has already been set to
                // null.
                CancellableTask cameraEngine = (CancellableTask) yoRecordCameraHelper.getObserver();
                if (cameraEngine != null) {
                    if (cameraEngine.maskHandler != null) {
                        cameraEngine.clearMask();
                    }
                }
            }
        } else {
            try {
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(avatarCameraFragment);
                // Each selection builds its own coroutine around the fragment and the model
                // received now.
                MaskApplyCoroutine block = new MaskApplyCoroutine(avatarCameraFragment, momentMaskModel);
                Intrinsics.checkNotNullParameter(block, "block");
                // The lambda calls invokeSuspend without the continuation and returns Unit.
                scope.launchWhenStarted((coroutineScope, continuation) -> {
                    block.invokeSuspend();
                    return Unit.INSTANCE;
                });
            } catch (Exception e2) {
                LuaUtils.logStackTrace(e2, "YoRecordCameraHelper");
            }
        }
    }
}
