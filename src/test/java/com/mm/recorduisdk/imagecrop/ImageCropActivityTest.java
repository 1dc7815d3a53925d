package com.mm.recorduisdk.imagecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.normelix.yo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.context.AppContext;
import app.media.select.ImageCropEngine;

/** Image crop: the crop engine opens the screen with the uCrop extras, it loads the picture, done writes the crop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageCropActivityTest {

    @Before
    public void setUp() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cropsThePickedPictureIntoTheOutput() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "crop").commitNow();
        File src = new File(host.getCacheDir(), "pick.png");
        Uri dst = Uri.parse("content://crop/out.png");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(host.getContentResolver()).registerOutputStream(dst, written);
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new ImageCropEngine().onStartCrop(fragment, Uri.fromFile(src), dst, null, 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ImageCropActivity> controller = Robolectric.buildActivity(ImageCropActivity.class, intent).setup();
        ImageCropActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.mToolbarTitle.isClickable());
        assertTrue(!activity.mProgressDialog.isShowing());

        // The title resets a zoomed picture to its starting scale.
        float start = activity.mGestureCropImageView.getCurrentScale();
        activity.mGestureCropImageView.postScale(2f, 0, 0);
        activity.mToolbarTitle.performClick();
        assertEquals(start, activity.mGestureCropImageView.getCurrentScale(), 1e-3f);

        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 400, 800);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.done));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        assertTrue(written.size() > 0);
    }

    @Test
    public void missingPictureClosesWithoutResult() {
        Intent intent = new Intent().putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(new File("/nowhere.png")));
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
