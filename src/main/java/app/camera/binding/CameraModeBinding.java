package app.camera.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import k.d0.a;

/**
 * View binding for the mode area.
 */
public final class CameraModeBinding implements a {
    public final ConstraintLayout rootView;

    /**
     * The second layout is accepted but not stored.
     */
    public CameraModeBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
    }

    @Override // k.d0.a
    public View a() {
        return this.rootView;
    }
}
