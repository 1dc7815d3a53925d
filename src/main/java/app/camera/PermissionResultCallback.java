/*
 * Receives the result of the avatar camera's permission request. It passes the all-granted flag to
 * an AvatarPermissionCoroutine launched in the fragment's lifecycle scope, so the follow-up work
 * is cancelled with that scope. The granted and denied lists are checked for null and not passed
 * on.
 */
package app.camera;

import com.normelix.yo.camera.AvatarCameraFragment;

import androidx.lifecycle.LifecycleOwnerKt;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PermissionResultCallback implements RequestCallback {
    public final AvatarCameraFragment owner;

    public PermissionResultCallback(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void onResult(boolean z, List<String> grantedList, List<String> deniedList) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        AvatarPermissionCoroutine block = new AvatarPermissionCoroutine(avatarCameraFragment, z);
        // EmptyCoroutineContext keeps the lifecycle scope's own dispatcher. CoroutineStart.DEFAULT
        // schedules the block at once rather than lazily.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(avatarCameraFragment), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, continuation) -> {
                    block.invokeSuspend();
                    return Unit.INSTANCE;
                });
    }
}
