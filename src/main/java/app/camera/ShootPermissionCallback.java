package app.camera;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBinding;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.camera.ShootCameraActivity;
import com.normelix.yo.camera.ShootCameraFragment;
import com.talvetra.camera.CameraOption;

import app.camera.binding.CameraPreviewBinding;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Camera permission result for the shoot screen. On grant it builds a ShootCameraFragment. On
 * denial it finishes the activity.
 */
public final class ShootPermissionCallback implements RequestCallback {
    public final ShootCameraActivity activity;
    public final String gotoPage;
    public final String fromPage;
    public final boolean replaceDirectly;

    public ShootPermissionCallback(ShootCameraActivity shootCameraActivity, String str, String str2, boolean z) {
        this.activity = shootCameraActivity;
        this.gotoPage = str;
        this.fromPage = str2;
        this.replaceDirectly = z;
    }

    @Override
    public final void onResult(boolean z, List<String> grantedList, List<String> deniedList) {
        ShootCameraActivity shootCameraActivity = this.activity;
        String str = this.gotoPage;
        String str2 = this.fromPage;
        boolean z2 = this.replaceDirectly;
        Intrinsics.checkNotNullParameter(shootCameraActivity, "this$0");
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        ViewBinding viewBinding = shootCameraActivity.viewBinding;
        // A missing binding does not return from here; an exception is thrown.
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        ((CameraPreviewBinding) viewBinding).contentLayout.setBackgroundColor(shootCameraActivity.getResources().getColor(com.normelix.yo.R.color.black));
        if (z) {
            CameraOption.Builder builder = new CameraOption.Builder();
            // The front camera is forced for every shot opened from here.
            builder.setForceFrontCamera(true);
            builder.setVideoRotate(1);
            builder.setCanCarton(!Intrinsics.areEqual(str2, "publish"));
            CameraOption option = builder.build();
            Intrinsics.checkNotNullParameter(option, "options");
            ShootCameraFragment newInstance = new ShootCameraFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("camera_option", option);
            bundle.putString("param_goto", str);
            // A null from-page is stored as an empty string, so the argument is always present.
            bundle.putString("param_from_page", str2 == null ? "" : str2);
            newInstance.setArguments(bundle);
            // When replaceDirectly is set, the fragment goes into R.id.container at once.
            // Otherwise ShootCameraInitCoroutine is launched in the new fragment's scope with the
            // activity and fragment.
            if (z2) {
                FragmentManager fragmentManager = shootCameraActivity.getSupportFragmentManager();
                FragmentTransaction aVar = fragmentManager.beginTransaction();
                String str3 = shootCameraActivity.fragmentTag;
                aVar.replace(com.normelix.yo.R.id.container, newInstance, str3);
                VdsAgent.onFragmentTransactionReplace(aVar, com.normelix.yo.R.id.container, newInstance, str3, aVar);
                aVar.commit();
            } else {
                ShootCameraInitCoroutine block = new ShootCameraInitCoroutine(shootCameraActivity, newInstance);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(newInstance), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> block.invokeSuspend(continuation));
            }
            // Assigned in both branches, possibly before the coroutine has run.
            shootCameraActivity.cameraFragment = newInstance;
            return;
        }
        shootCameraActivity.finish();
    }
}
