package com.mm.recorduisdk.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import app.context.AppContext;

/** Cover picker: the video's frames fill the strip, the chosen one shows large and goes back as the cover. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectMomentCoverActivityTest {

    void settle(SelectMomentCoverActivity activity) throws Exception {
        for (int i = 0; i < 2; i++) {
            activity.executor.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheFramesAndReturnsTheChosenCover() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        String path = "/moment-cover.mp4";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        for (int i = 0; i < 10; i++) {
            ShadowMediaMetadataRetriever.addFrame(path, i * 1_000_000L, Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888));
        }
        SelectMomentCoverActivity activity = Robolectric.buildActivity(SelectMomentCoverActivity.class,
                new Intent(app, SelectMomentCoverActivity.class).putExtra(SelectMomentCoverActivity.KEY_VIDEO_PATH, path))
                .setup().get();
        settle(activity);
        assertEquals(10, activity.coverBitmaps.size());
        assertFalse(activity.loading);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // A 9:16 frame fills the view; the first cover is chosen.
        assertEquals(ImageView.ScaleType.CENTER_CROP, activity.imageView.getScaleType());
        assertSame(activity.currentBitmap, ((android.graphics.drawable.BitmapDrawable) activity.imageView.getDrawable()).getBitmap());

        activity.updateSelection(3, true);
        settle(activity);
        activity.finishWithCover();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(activity.getCoverFile(3).getAbsolutePath(), result.getStringExtra(SelectMomentCoverActivity.KEY_COVER_PATH));
        assertTrue(new File(result.getStringExtra(SelectMomentCoverActivity.KEY_COVER_PATH)).exists());
    }
}
