/*
 * Handles the shoot camera's permission result. In every case it first sets the content layout
 * background to black. If all permissions are granted, it builds a front-camera CameraOption and
 * passes it, with the goto and from pages, to a new ShootCameraFragment. That fragment either
 * replaces the container at once or goes to a ShootCameraInitCoroutine on the IO dispatcher, and
 * is then stored on the activity. If any permission is denied, the activity finishes.
 */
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

public final class ShootPermissionCallback implements RequestCallback {
    public final ShootCameraActivity activity;
    public final String gotoPage;
    public final String fromPage;
    public final boolean replaceDirectly;

    public ShootPermissionCallback(ShootCameraActivity shootCameraActivity, String gotoPage, String fromPage, boolean replaceDirectly) {
        this.activity = shootCameraActivity;
        this.gotoPage = gotoPage;
        this.fromPage = fromPage;
        this.replaceDirectly = replaceDirectly;
    }

    @Override
    public final void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        ShootCameraActivity shootCameraActivity = this.activity;
        String gotoPage = this.gotoPage;
        String fromPage = this.fromPage;
        boolean replaceDirectly = this.replaceDirectly;
        Intrinsics.checkNotNullParameter(shootCameraActivity, "this$0");
        Intrinsics.checkNotNullParameter(grantedList, "grantedList");
        Intrinsics.checkNotNullParameter(deniedList, "deniedList");
        ViewBinding viewBinding = shootCameraActivity.viewBinding;
        // An unset viewBinding throws UninitializedPropertyAccessException, so the activity must
        // have set its binding before a permission result arrives.
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            throw null;
        }
        ((CameraPreviewBinding) viewBinding).contentLayout.setBackgroundColor(shootCameraActivity.getResources().getColor(com.normelix.yo.R.color.black));
        if (allGranted) {
            CameraOption.Builder builder = new CameraOption.Builder();
            builder.setForceFrontCamera(true);
            builder.setVideoRotate(1);
            // Cartoon mode is off only when fromPage equals "publish". For example, fromPage
            // "publish" gives false, while null or "home" gives true.
            builder.setCanCarton(!Intrinsics.areEqual(fromPage, "publish"));
            CameraOption option = builder.build();
            Intrinsics.checkNotNullParameter(option, "options");
            ShootCameraFragment newInstance = new ShootCameraFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("camera_option", option);
            bundle.putString("param_goto", gotoPage);
            // A null fromPage is stored as an empty string, while gotoPage is stored as given,
            // null included.
            bundle.putString("param_from_page", fromPage == null ? "" : fromPage);
            newInstance.setArguments(bundle);
            if (replaceDirectly) {
                FragmentManager fragmentManager = shootCameraActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                String fragmentTag = shootCameraActivity.fragmentTag;
                // Replace removes any fragment already in R.id.container and tags the new one with
                // the activity's fragmentTag.
                transaction.replace(com.normelix.yo.R.id.container, newInstance, fragmentTag);
                VdsAgent.onFragmentTransactionReplace(transaction, com.normelix.yo.R.id.container, newInstance, fragmentTag, transaction);
                transaction.commit();
            } else {
                ShootCameraInitCoroutine block = new ShootCameraInitCoroutine(shootCameraActivity, newInstance);
                // No transaction is made on this path. The fragment goes to the coroutine, which
                // runs on the IO dispatcher within the new fragment's own lifecycle scope.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(newInstance), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (scope, continuation) -> block.invokeSuspend(continuation));
            }
            // Stored on both paths, including before the coroutine has run.
            shootCameraActivity.cameraFragment = newInstance;
            return;
        }
        shootCameraActivity.finish();
    }
}
