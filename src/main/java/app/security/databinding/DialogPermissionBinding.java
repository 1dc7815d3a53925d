package app.security.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * A view-binding holder for the permission explanation dialog (layout dialog_permission).
 */
public final class DialogPermissionBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final TextView tvTitle;

    public DialogPermissionBinding(FrameLayout rootView, TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
