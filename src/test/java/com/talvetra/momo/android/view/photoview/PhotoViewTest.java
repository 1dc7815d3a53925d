package com.talvetra.momo.android.view.photoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A browser page's photo: the picture fits the view centred, and a tap reaches the tap listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewTest {

    private PhotoView laidOut() {
        PhotoView view = new PhotoView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 400);
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        return view;
    }

    @Test
    public void pictureFitsTheViewCentred() {
        RectF rect = laidOut().getAttacher().getDisplayRect();
        assertEquals(new RectF(0, 150, 200, 250), rect);
    }

    @Test
    public void singleTapGoesToTheTapListener() {
        PhotoView view = laidOut();
        float[] tapped = new float[2];
        view.setOnViewTapListener(new app.photo.touch.OnViewTapListener() {
            @Override
            public void onViewTap(View v, float x, float y) {
                tapped[0] = x;
                tapped[1] = y;
            }
        });
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 60, 80, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(60f, tapped[0], 0.01f);
        assertEquals(80f, tapped[1], 0.01f);
    }

    @Test
    public void longPressIsALongClick() {
        PhotoView view = laidOut();
        boolean[] longClicked = new boolean[1];
        view.setOnLongClickListener(v -> longClicked[0] = true);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 80, 0));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(longClicked[0]);
    }
}
