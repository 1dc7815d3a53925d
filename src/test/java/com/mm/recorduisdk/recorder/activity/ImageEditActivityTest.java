package com.mm.recorduisdk.recorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.mm.recorduisdk.bean.MMImageEditParams;
import com.mm.recorduisdk.recorder.view.ImageEditFragment;
import com.mm.recorduisdk.widget.sticker.StickerView;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.context.AppContext;
import app.proto.ImageBeautyProcessor;

/** Image edit: the picture opens on the processor; beauty and filter reach it; doodle, sticker, text; save draws them in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditActivityTest {
    private File out;

    @Before
    public void setUp() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
    }

    private ImageEditActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File src = new File(app.getCacheDir(), "edit_src.png");
        out = new File(app.getCacheDir(), "edit_out.jpg");
        Bitmap picture = Bitmap.createBitmap(160, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream os = new FileOutputStream(src)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        Intent intent = new Intent().putExtra("key_image_edit_params", new MMImageEditParams(src.getPath(), out.getPath()));
        ImageEditActivity activity = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.imageEditFragment.getView());
        return activity;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pastedStickerAndDoodleAreSavedOverThePicture() throws Exception {
        ImageEditActivity activity = open();
        ImageEditFragment f = activity.imageEditFragment;
        assertEquals(160, ((ImageBeautyProcessor) f.beautyProcessor).sourceBitmap.getWidth());

        // doodle a red line along the top, then done
        f.getView().findViewById(com.mm.recorduisdk.R.id.image_edit_paint).performClick();
        assertEquals(View.VISIBLE, f.paintLayout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        f.paintPanel.paintView.strokeTracker.paintStyle.color = Color.RED;
        f.paintPanel.paintView.strokeTracker.paintStyle.width = 20f;
        touch(f.paintPanel.paintView, MotionEvent.ACTION_DOWN, 10, 20);
        touch(f.paintPanel.paintView, MotionEvent.ACTION_MOVE, 150, 20);
        touch(f.paintPanel.paintView, MotionEvent.ACTION_UP, 300, 20);
        f.getView().findViewById(com.mm.recorduisdk.R.id.image_edit_paint_done).performClick();
        assertNotNull(f.paintBitmap);
        assertEquals(View.GONE, f.paintLayout.getVisibility());
        assertEquals(View.VISIBLE, f.toolsLayout.getVisibility());

        // the sticker panel lists the bundled stickers; a tap pastes the first where it was tapped
        f.getView().findViewById(com.mm.recorduisdk.R.id.image_edit_sticker).performClick();
        YoShakeFragmentTest.await(() -> f.stickerPanel.recyclerView.findViewHolderForAdapterPosition(0) != null);
        View item = f.stickerPanel.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        item.performClick();
        YoShakeFragmentTest.await(() -> f.getStickerCount() == 1);
        assertEquals(View.GONE, f.stickerPanel.getVisibility());
        StickerView sticker = f.stickerContainer.stickerViews.get(0);
        assertEquals("1", f.stickerMap.get(sticker).id);
        float[] c = sticker.getCenter();

        f.getView().findViewById(com.mm.recorduisdk.R.id.image_edit_save).performClick();
        YoShakeFragmentTest.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(out.getPath(), shadowOf(activity).getResultIntent().getStringExtra(ImageEditFragment.KEY_RESULT));
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        assertEquals(160, saved.getWidth());
        assertEquals(240, saved.getHeight());
        float sx = 160f / f.previewView.getWidth();
        float sy = 240f / f.previewView.getHeight();
        assertRed(saved.getPixel((int) (c[0] * sx), (int) (c[1] * sy)), 0x40, 0x60);
        assertRed(saved.getPixel((int) (150 * sx), (int) (20 * sy)), 0, 0);
        int plain = saved.getPixel(80, 200);
        assertTrue(Color.blue(plain) > 200 && Color.red(plain) < 40);
    }

    private static void assertRed(int pixel, int green, int blue) {
        assertTrue(Color.red(pixel) > 215);
        assertTrue(Math.abs(Color.green(pixel) - green) < 40 && Math.abs(Color.blue(pixel) - blue) < 40);
    }

    @Test
    public void filterAndBeautyLevelsGoToTheProcessorAndTheNameFades() throws Exception {
        ImageEditFragment f = open().imageEditFragment;
        f.beautyListener.onStateChanged(-1);
        assertEquals("原图", f.filterNameView.getText().toString());
        assertEquals(View.VISIBLE, f.filterNameView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.GONE, f.filterNameView.getVisibility());

        f.beautyListener.onPositionChanged(4, 3, null);
        f.beautyListener.onPositionChanged(2, 4, null);
        ImageBeautyProcessor processor = (ImageBeautyProcessor) f.beautyProcessor;
        assertEquals(4, f.slimLevel);
        assertEquals(0.8f, processor.bodyThinValue, 0f);
        assertEquals(0.5f, processor.bodyLenghtValue, 0f);
        assertFalse(f.atDefault);
    }

    @Test
    public void backClosesAnOpenPanelFirstAndTextBecomesASticker() throws Exception {
        ImageEditActivity activity = open();
        ImageEditFragment f = activity.imageEditFragment;
        f.getView().findViewById(com.mm.recorduisdk.R.id.image_edit_text).performClick();
        f.textInput.setText("hi");
        f.textInput.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(1, f.stickerViews.size());
        assertEquals("hi", f.stickerViews.get(0).getText());

        f.getView().findViewById(com.mm.recorduisdk.R.id.image_edit_sticker).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, f.stickerPanel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
