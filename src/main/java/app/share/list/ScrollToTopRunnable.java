package app.share.list;

import com.normelix.yo.share.view.ShareDialog;
import com.normelix.yo.view.BaseDialogFragment;

import app.camera.binding.CameraMenuBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * When run, scrolls the share dialog's list view back to its first item. The view binding is cast
 * to CameraMenuBinding, and a null dialog fails the Kotlin non-null check before the binding is
 * touched.
 */
public final class ScrollToTopRunnable implements Runnable {
    public final ShareDialog dialog;

    @Override
    public final void run() {
        BaseDialogFragment dialog = this.dialog;
        int i = ShareDialog.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(dialog, "");
        ((CameraMenuBinding) dialog.getViewBinding()).listView.scrollToPosition(0);
    }

    public ScrollToTopRunnable(ShareDialog dialog) {
        this.dialog = dialog;
    }
}
