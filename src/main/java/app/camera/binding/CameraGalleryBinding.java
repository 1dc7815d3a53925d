/*
 * Holds a gallery panel's views: a constraint-layout root, four image views, a round surface view
 * and a separator view. Each is assigned from the constructor argument of the same name, so the
 * caller must look the views up and pass them in parameter order. getRoot returns the root layout.
 */
package app.camera.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView;

import androidx.viewbinding.ViewBinding;

public final class CameraGalleryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView arrowView;
    public final ImageView btnBackselect;
    public final ImageView ivSize;
    public final RoundSurfaceView surfaceView;
    public final ImageView switchListView;
    public final View separatorView;

    /**
     * Arguments are stored as given, with no null or type checks.
     */
    public CameraGalleryBinding(ConstraintLayout rootView, ImageView arrowView, ImageView btnBackselect, ImageView ivSize, RoundSurfaceView surfaceView, ImageView switchListView, View separatorView) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.btnBackselect = btnBackselect;
        this.ivSize = ivSize;
        this.surfaceView = surfaceView;
        this.switchListView = switchListView;
        this.separatorView = separatorView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
