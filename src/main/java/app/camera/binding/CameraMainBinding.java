package app.camera.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravan.photonim.imbase.view.RoundAspectRatioImageView;
import com.normelix.yo.camera.view.HorizontalImageView;
import com.normelix.yo.camera.view.RotateImageView;
import com.normelix.yo.view.FixAspectRatioFrameLayout;
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the main camera screen.
 */
public final class CameraMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FixAspectRatioFrameLayout fixAspectRatioFrameLayout;
    public final ImageView flashImageView;
    public final ImageView btnBackselect;
    public final ImageView btnRotateLeft;
    public final RotateImageView btnSwitchPage;
    public final RotateImageView btnVoice;
    public final RotateImageView rotateImageView;
    public final RoundSurfaceView rv1;
    public final FrameLayout fixedLayout;
    public final TextView fromImageview;
    public final ImageView toFilterView;
    public final Button actionButton;
    public final RoundAspectRatioImageView rv2;
    public final TextView textViewGuide;
    public final TextView tvCount;
    public final HorizontalImageView modeLayout;
    public final ConstraintLayout bottomLayout;
    public final ImageView rv5;
    public final RelativeLayout rv3;
    public final TextView recordingImageView;
    public final View secoundLayout;

    /**
     * Fields are bound purely by argument position. Many parameters share a type, so reordering
     * them still compiles but binds the wrong views. The twelfth argument, an ImageView, and the
     * last argument, a TextView, are not stored. toFilterView takes the thirteenth argument, and
     * recordingImageView takes the TextView just before the plain View.
     */
    public CameraMainBinding(ConstraintLayout constraintLayout, FixAspectRatioFrameLayout fixAspectRatioFrameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, RotateImageView rotateImageView, RotateImageView rotateImageView2, RotateImageView rotateImageView3, RoundSurfaceView roundSurfaceView, FrameLayout frameLayout, TextView textView, ImageView imageView4, ImageView imageView5, Button button, RoundAspectRatioImageView roundAspectRatioImageView, TextView textView2, TextView textView3, HorizontalImageView horizontalImageView, ConstraintLayout constraintLayout2, ImageView imageView6, RelativeLayout relativeLayout, TextView textView4, View view, TextView textView5) {
        this.rootView = constraintLayout;
        this.fixAspectRatioFrameLayout = fixAspectRatioFrameLayout;
        this.flashImageView = imageView;
        this.btnBackselect = imageView2;
        this.btnRotateLeft = imageView3;
        this.btnSwitchPage = rotateImageView;
        this.btnVoice = rotateImageView2;
        this.rotateImageView = rotateImageView3;
        this.rv1 = roundSurfaceView;
        this.fixedLayout = frameLayout;
        this.fromImageview = textView;
        this.toFilterView = imageView5;
        this.actionButton = button;
        this.rv2 = roundAspectRatioImageView;
        this.textViewGuide = textView2;
        this.tvCount = textView3;
        this.modeLayout = horizontalImageView;
        this.bottomLayout = constraintLayout2;
        this.rv5 = imageView6;
        this.rv3 = relativeLayout;
        this.recordingImageView = textView4;
        this.secoundLayout = view;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
