package app.camera.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the gallery screen.
 */
public final class CameraGalleryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView arrowView;
    public final ImageView btnBackselect;
    public final ImageView ivSize;
    public final RoundSurfaceView surfaceView;
    public final ImageView switchListView;
    public final View separatorView;

    /**
     * Every argument is stored, in this order: arrow, back-select, size, surface, switch-list,
     * separator.
     */
    public CameraGalleryBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, RoundSurfaceView roundSurfaceView, ImageView imageView4, View view) {
        this.rootView = constraintLayout;
        this.arrowView = imageView;
        this.btnBackselect = imageView2;
        this.ivSize = imageView3;
        this.surfaceView = roundSurfaceView;
        this.switchListView = imageView4;
        this.separatorView = view;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
