/*
 * Holds a constraint-layout root and an inner content layout, taken from the constructor in that
 * order. getRoot returns the first; the content layout is reached through its field.
 */
package app.camera.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CameraPreviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;

    public CameraPreviewBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.contentLayout = constraintLayout2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
