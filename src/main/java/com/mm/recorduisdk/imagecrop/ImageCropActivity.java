/*
 * Activity for cropping an image: onCreate sets up the crop view from intent extras and fixed
 * overlay settings, shows a progress dialog and registers a CropOnCreateTask with ActivityTracker.
 * The image listener fades the crop view in and enables the title once loading completes, or
 * closes the screen on failure. The done menu item crops and saves as PNG and returns RESULT_OK
 * with the incoming intent; any other item closes the screen. onDestroy deletes an existing
 * mTempFile, unregisters from the tracker and dismisses the dialog.
 */
package com.mm.recorduisdk.imagecrop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.Toolbar;

import com.mm.recorduisdk.R;
import com.talvetra.ucrop.callback.BitmapCropCallback;
import com.talvetra.ucrop.view.GestureCropImageView;
import com.talvetra.ucrop.view.OverlayView;
import com.talvetra.ucrop.view.TransformImageView;
import com.talvetra.ucrop.view.UCropView;

import app.imagecrop.CropOnCreateTask;
import app.imagecrop.ResetCropListener;
import app.media.util.AppUtils;
import app.ui.nav.FullscreenActivity;
import app.tracker.ActivityTracker;

import java.io.File;

public class ImageCropActivity extends FullscreenActivity {

    public static final int DEFAULT_FLAG = 0b00;

    public UCropView mUCropView;
    public GestureCropImageView mGestureCropImageView;
    public OverlayView mOverlayView;
    public View mToolbarTitle;
    public float mMinScale;
    public File mTempFile;
    public ProgressDialog mProgressDialog;
    public TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {
            // Only the first scale reported while mMinScale is zero or below is kept; later scale
            // changes leave it unchanged.
            if (mMinScale <= 0) {
                mMinScale = currentScale;
            }
        }

        @Override
        public void onLoadComplete() {
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            mToolbarTitle.setClickable(true);
        }

        @Override
        public void onLoadFailure(Exception e) {
            ImageCropActivity.this.finish();
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activirty_image_crop);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mUCropView = (UCropView) findViewById(R.id.crop_view);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        mGestureCropImageView.setTransformImageListener(mImageListener);

        mToolbarTitle = findViewById(R.id.toolbar_title);

        final Intent intent = getIntent();
        // Missing extras fall back to 0 for the maximum bitmap size, 10 for the scale multiplier
        // and 0b0111110100, which is 500, for the wrap animation duration.
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.yalantis.ucrop.MaxBitmapSize", DEFAULT_FLAG));
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.yalantis.ucrop.MaxScaleMultiplier", 10.0F));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 0b0111110100));

        // Overlay view options
        mOverlayView.setFreestyleCropEnabled(true);
        mOverlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_default_dimmed));
        mOverlayView.setCircleDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setCropFrameColor(0xFF00C0FF);
        mOverlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));
        mOverlayView.setShowCropGrid(true);
        // Two grid rows and two columns are drawn inside the frame, in the frame's colour.
        mOverlayView.setCropGridRowCount(0b010);
        mOverlayView.setCropGridColumnCount(0b010);
        mOverlayView.setCropGridColor(0xFF00C0FF);
        mOverlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width));

        mGestureCropImageView.setTargetAspectRatio(DEFAULT_FLAG);

        showProgressDialog();
        ActivityTracker.register(1, getClass(), new CropOnCreateTask(this, intent));

        mGestureCropImageView.setRotateEnabled(false);
        mGestureCropImageView.setScaleEnabled(true);

        mToolbarTitle.setOnClickListener(new ResetCropListener(this));
        // setOnClickListener makes a view clickable, so clickable must be turned off after it;
        // onLoadComplete turns it back on, keeping the reset listener idle until an image has
        // loaded.
        mToolbarTitle.setClickable(false);
    }

    public final void showProgressDialog() {
        // The dialog is built once and reused; a freshly built one is already showing, so the
        // check below only re-shows a dismissed one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("请稍候......");
            mProgressDialog.show();
            Window win = mProgressDialog.getWindow();
            if (win != null) {
                // The size is set after show(), at 170×50 dp.
                win.setLayout(AppUtils.dpToPx(170), AppUtils.dpToPx(50));
            }
        }
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_crop, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            showProgressDialog();
            mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.PNG, 0b01100100, new BitmapCropCallback() {
                @Override public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                    setResult(RESULT_OK, getIntent());
                    finish();
                }

                // On failure the screen closes without setResult, so the caller gets the default
                // RESULT_CANCELED and the dialog is left for onDestroy.
                @Override public void onCropFailure(Throwable t) {
                    ImageCropActivity.this.finish();
                }
            });
        } else {
            // Every other item, including the toolbar's up button, closes the screen without a
            // result.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (mTempFile != null && mTempFile.exists()) {
            mTempFile.delete();
        }
        ActivityTracker.unregister(getClass());
        // Dismissing here keeps a dialog still showing at destruction, such as after a crop
        // failure, from leaking its window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

}
