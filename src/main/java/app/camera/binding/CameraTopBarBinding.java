/*
 * Creates a page layout in code rather than from a layout resource. inflate builds a
 * ConstraintLayout root holding one full-size ConstraintLayout child, gives the child the
 * container id, and wraps both in the binding. Only the inflater's context is used. Nothing is
 * attached to a parent, so the caller must install the root, for example as the activity's
 * content, before the child can host a fragment.
 */
package app.camera.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.normelix.yo.R;

public final class CameraTopBarBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public CameraTopBarBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
    }

    /**
     * The page root with one full-size child, R.id.container, that the camera fragment goes into.
     */
    public static CameraTopBarBinding inflate(LayoutInflater inflater) {
        Context context = inflater.getContext();
        ConstraintLayout root = new ConstraintLayout(context);
        ConstraintLayout container = new ConstraintLayout(context);
        // Without this id, a fragment transaction could not find the child by R.id.container.
        container.setId(R.id.container);
        // MATCH_PARENT in both directions makes the child fill the root with no extra constraints.
        root.addView(container, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
        return new CameraTopBarBinding(root, container);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
