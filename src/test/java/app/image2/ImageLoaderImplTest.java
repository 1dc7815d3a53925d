package app.image2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import app.kit.image.ImageLoadCallback;
import com.normelix.yo.ui.shake.YoShakeFragmentTest;
import com.normelix.yo.ui.shake.view.BubbleView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The MLN UI's image provider loads through Glide, crops, and reports failures to its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderImplTest {

    static File halfRed(String name) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 30; y++) source.setPixel(x, y, Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void preloadsACroppedFileAndReportsAMissingOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = halfRed("img2.png");
        List<Object> results = new ArrayList<>();
        ImageLoaderImpl loader = new ImageLoaderImpl();

        // The loader holds its callback weakly: this one stays reachable until the end.
        ImageLoadCallback heard = (d, e) -> results.add(d != null ? d : e);
        loader.preload(app, png.getPath(), new RectF(20f, 0f, 40f, 10f), heard);
        YoShakeFragmentTest.await(() -> results.size() == 1);
        // The 20x10 cut of the right half, fitted to the original 40x30 size.
        Bitmap shown = ((BitmapDrawable) results.get(0)).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(5, 5));

        loader.preload(app, new File(app.getCacheDir(), "none.png").getPath(), null, heard);
        YoShakeFragmentTest.await(() -> results.size() == 2);
        assertNotNull(results.get(1));
        Reference.reachabilityFence(heard);
    }

    /** A shake bubble shows its avatar through Glide blurred: red and blue mix at their border. */
    @Test
    public void aBubbleShowsItsAvatarBlurred() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        BubbleView bubble = new BubbleView(activity);
        bubble.setImage(halfRed("bubble.png").getPath());
        activity.setContentView(bubble, new android.view.ViewGroup.LayoutParams(200, 200));
        YoShakeFragmentTest.await(() -> bubble.getAvatarView().getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) bubble.getAvatarView().getDrawable()).getBitmap();
        int mid = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Color.red(mid) > 0 && Color.blue(mid) > 0);
    }
}
