package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.context.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The logo saved images get: 112/710 of the width, in the bottom-right corner inset by 16/710. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapWatermarkTest {

    @Test
    public void logoIsDrawnInPlaceInTheInsetBottomRightCorner() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        Bitmap image = Bitmap.createBitmap(1420, 1000, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.WHITE);

        assertSame(image, BitmapWatermark.INSTANCE.addLogo(image));
        // margin 32 px: the corner strip stays white, the area just inside it carries the logo
        assertEquals(Color.WHITE, image.getPixel(1419, 999));
        assertEquals(Color.WHITE, image.getPixel(1420 - 20, 1000 - 20));
        assertNotEquals(Color.WHITE, image.getPixel(1420 - 40, 1000 - 40));
        assertEquals(Color.WHITE, image.getPixel(700, 500));
        assertEquals(Color.WHITE, image.getPixel(1420 - 32 - 230, 1000 - 40));
    }
}
