/*
 * Builds the binding for the avatar camera screen either by inflating its layout through inflate
 * or from an already inflated root through bind. Both routes end in the private constructor, which
 * looks up every view by id under the root once and stores it in a final field. bind casts the
 * root to ConstraintLayout, so any other root type throws ClassCastException. findViewById gives
 * null for an id the inflated layout lacks, and no field is checked, so a missing view only shows
 * up when a caller uses that field.
 */
package app.camera.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galravan.photonim.imbase.view.RoundAspectRatioImageView;
import com.normelix.yo.R;
import com.normelix.yo.camera.view.HorizontalImageView;
import com.normelix.yo.camera.view.RotateImageView;
import com.normelix.yo.view.FixAspectRatioFrameLayout;
import com.ralrarix.mln.kit.wrapper_fundamental.view.RoundSurfaceView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for the avatar camera screen (layout fragment_avatar_camera).
 */
public final class CameraMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /** The top bar; it gets the status bar height as top padding. */
    public final ConstraintLayout bottomBar;
    public final ImageView closeIcon;
    public final TextView statusText;
    public final ImageView flashIcon;
    public final ImageView beautyIcon;
    public final ImageView moreIcon;
    public final FixAspectRatioFrameLayout cameraContainer;
    public final FrameLayout previewContainer;
    public final RoundSurfaceView avatarCameraSurface;
    public final RoundAspectRatioImageView thumbnailView;
    public final ImageView avatarCameraFacex;
    public final ImageView avatarCameraFacey;
    public final TextView hintText;
    public final TextView durationText;
    public final TextView timeText;
    public final View divider;
    public final LinearLayout avatarCameraRightSide;
    public final RotateImageView avatarCameraRotate;
    public final RotateImageView avatarCameraRotatex;
    public final RotateImageView avatarCameraRotatey;
    public final RelativeLayout samplesContainer;
    public final HorizontalImageView samplesView;
    public final Button shootButton;

    /**
     * All lookups happen here, once. Views added or replaced in the tree later are not reflected
     * in these fields.
     */
    private CameraMainBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.bottomBar = rootView.findViewById(R.id.camera_top_bar);
        this.closeIcon = rootView.findViewById(R.id.camera_close_icon);
        this.statusText = rootView.findViewById(R.id.camera_status_text);
        this.flashIcon = rootView.findViewById(R.id.camera_flash_icon);
        this.beautyIcon = rootView.findViewById(R.id.camera_beauty_icon);
        this.moreIcon = rootView.findViewById(R.id.camera_more_icon);
        this.cameraContainer = rootView.findViewById(R.id.camera_container);
        this.previewContainer = rootView.findViewById(R.id.camera_preview_container);
        this.avatarCameraSurface = rootView.findViewById(R.id.avatar_camera_surface);
        this.thumbnailView = rootView.findViewById(R.id.camera_thumbnail_view);
        this.avatarCameraFacex = rootView.findViewById(R.id.avatar_camera_facex);
        this.avatarCameraFacey = rootView.findViewById(R.id.avatar_camera_facey);
        this.hintText = rootView.findViewById(R.id.camera_hint_text);
        this.durationText = rootView.findViewById(R.id.camera_duration_text);
        this.timeText = rootView.findViewById(R.id.camera_time_text);
        this.divider = rootView.findViewById(R.id.camera_divider);
        this.avatarCameraRightSide = rootView.findViewById(R.id.avatar_camera_right_side);
        this.avatarCameraRotate = rootView.findViewById(R.id.avatar_camera_rotate);
        this.avatarCameraRotatex = rootView.findViewById(R.id.avatar_camera_rotatex);
        this.avatarCameraRotatey = rootView.findViewById(R.id.avatar_camera_rotatey);
        this.samplesContainer = rootView.findViewById(R.id.camera_samples_container);
        this.samplesView = rootView.findViewById(R.id.camera_samples_view);
        this.shootButton = rootView.findViewById(R.id.camera_shoot_button);
    }

    public static CameraMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params without adding
        // the view. When attachToParent is false the parent may be null, and the root's layout
        // params from the layout are then not applied.
        View root = inflater.inflate(R.layout.fragment_avatar_camera, parent, false);
        if (attachToParent) {
            // The root is attached after inflation only on request, so parent must be non-null
            // whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static CameraMainBinding bind(View rootView) {
        // The cast fails with ClassCastException if the given root is not a ConstraintLayout.
        return new CameraMainBinding((ConstraintLayout) rootView);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
