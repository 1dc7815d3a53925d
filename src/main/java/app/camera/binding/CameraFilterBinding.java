/*
 * Binding whose only field is the constraint-layout root passed first to the constructor, which
 * getRoot returns.
 */
package app.camera.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CameraFilterBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public CameraFilterBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
