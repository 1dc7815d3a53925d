package app.camera.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the top bar.
 */
public final class CameraTopBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The second layout is accepted but not stored.
     */
    public CameraTopBarBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
