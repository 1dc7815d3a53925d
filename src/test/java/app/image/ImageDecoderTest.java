package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Slideshow image decoder: decodes in turn with sample size and rotation and wraps round. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageDecoderTest {

    static String png(int w, int h) throws Exception {
        File f = File.createTempFile("slide", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    ImageItem take(ImageDecoder decoder) {
        for (int i = 0; i < 25; i++) {
            ImageItem item = decoder.takeDecoded();
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void decodesEachImageInTurn() throws Exception {
        ImageDecoder decoder = new ImageDecoder();
        assertNull(decoder.takeDecoded());
        decoder.setImages(Arrays.asList(new ImageItem(png(40, 20), 2, 90), new ImageItem(png(8, 6), 1, 0)));

        ImageItem first = take(decoder);
        assertEquals(0, first.index);
        assertEquals(10, first.bitmap.getWidth());
        assertEquals(20, first.bitmap.getHeight());
        ImageItem second = take(decoder);
        assertEquals(1, second.index);
        assertEquals(8, second.bitmap.getWidth());
        assertEquals(0, take(decoder).index);
        decoder.stopped = true;
        decoder.clearQueue();
    }
}
