package com.talvetra.ucrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetra.ucrop.view.widget.HorizontalProgressWheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The avatar crop screen crops the styled picture and its original together and writes both. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class UCropActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File out;
    private File outUnder;

    private File png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = tmp.newFile(name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }

    private UCropActivity start(int defaultRatio) throws Exception {
        out = new File(tmp.getRoot(), "out.jpg");
        outUnder = new File(tmp.getRoot(), "under.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UCropActivity.class)
                .putExtra("com.wemomo.avatar.InputUri", Uri.fromFile(png("styled.png", Color.RED)))
                .putExtra("com.wemomo.avatar.InputUriUnder", Uri.fromFile(png("origin.png", Color.BLUE)))
                .putExtra("com.wemomo.avatar.OutputUri", Uri.fromFile(out))
                .putExtra("com.wemomo.avatar.OutputUriUnder", Uri.fromFile(outUnder))
                .putExtra("com.wemomo.avatar.AspectRatioSelectedByDefault", defaultRatio)
                .putExtra("com.wemomo.avatar.UcropToolbarRightText", "完成");
        UCropActivity activity = Robolectric.buildActivity(UCropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return activity;
    }

    private static Bitmap decode(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void doneWritesBothCropsAtTheChosenRatio() throws Exception {
        UCropActivity activity = start(0);
        View root = activity.getWindow().getDecorView();
        find(root, "4:3").performClick();
        find(root, "完成").performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap styled = decode(out);
        Bitmap origin = decode(outUnder);
        assertEquals(4f / 3f, styled.getWidth() / (float) styled.getHeight(), 0.02f);
        assertEquals(styled.getWidth(), origin.getWidth());
        assertTrue(Color.red(styled.getPixel(5, 5)) > 200 && Color.blue(origin.getPixel(5, 5)) > 200);
    }

    @Test
    public void rotateTurnsBothPicturesAndResetTurnsThemBack() throws Exception {
        UCropActivity activity = start(1);
        View root = activity.getWindow().getDecorView();
        assertEquals(0.75f, activity.primaryCropView.cropRect.width() / activity.primaryCropView.cropRect.height(), 0.01f);
        find(root, "旋转").performClick();
        assertEquals(90f, Math.abs(activity.primaryCropView.getCurrentAngle()), 0.1f);
        assertEquals(90f, Math.abs(activity.secondaryCropView.getCurrentAngle()), 0.1f);
        find(root, "复位").performClick();
        assertEquals(0f, activity.primaryCropView.getCurrentAngle(), 0.1f);
        assertEquals(0f, activity.secondaryCropView.getCurrentAngle(), 0.1f);
    }

    @Test
    public void rotateWheelTurnsBothPictures() throws Exception {
        UCropActivity activity = start(0);
        ViewGroup root = (ViewGroup) activity.primaryCropView.getParent().getParent();
        View wheel = null;
        for (int i = 0; i < root.getChildCount() && wheel == null; i++) {
            if (root.getChildAt(i) instanceof HorizontalProgressWheelView) wheel = root.getChildAt(i);
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 430, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 430, 5, 0));
        assertEquals(10f, Math.abs(activity.primaryCropView.getCurrentAngle()), 0.1f);
        assertEquals(activity.primaryCropView.getCurrentAngle(), activity.secondaryCropView.getCurrentAngle(), 0.1f);
    }

    @Test
    public void closeReturnsNothingAndWritesNothing() throws Exception {
        UCropActivity activity = start(0);
        find(activity.getWindow().getDecorView(), "返回").performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertFalse(out.exists());
    }
}
