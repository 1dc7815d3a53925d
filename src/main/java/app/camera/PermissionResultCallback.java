package app.camera;

import com.normelix.yo.camera.AvatarCameraFragment;

import e.z.d.r7.l1;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Result of the camera permission prompt. It launches AvatarPermissionCoroutine in a scope taken
 * from the fragment, passing the granted flag z.
 */
public final class PermissionResultCallback implements e.v.a.b.c {
    public final AvatarCameraFragment owner;

    public PermissionResultCallback(AvatarCameraFragment avatarCameraFragment) {
        this.owner = avatarCameraFragment;
    }

    @Override
    public final void a(boolean z, List grantedList, List deniedList) {
        AvatarCameraFragment avatarCameraFragment = this.owner;
        AvatarCameraFragment avatarCameraFragment2 = AvatarCameraFragment.placeholder;
        Intrinsics.checkNotNullParameter(avatarCameraFragment, "this$0");
        // The lists are only null-checked. Only z reaches the coroutine.
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        l1.G0(k.q.t_2.a(avatarCameraFragment), null, null, new AvatarPermissionCoroutine(avatarCameraFragment, z, null), 3, null);
    }
}
