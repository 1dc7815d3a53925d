// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): texture uploads; with no GL context nothing is
// uploaded, so no texture id is made (0) and an existing id is kept.
package com.core.glcore.util;

import android.graphics.Bitmap;

import media.image.DecodedImage;

public class TextureHelper {
    public static int bitmapToTexture(DecodedImage image) {
        return 0;
    }

    public static int bitmapToTexture(Bitmap bitmap) {
        return 0;
    }

    public static int loadDataToTexture(int texture, DecodedImage image) {
        return texture;
    }
}
