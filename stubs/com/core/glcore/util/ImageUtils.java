// Stand-in for the maker's GL/vision helpers (com.core.glcore.util): decodes an image file into a DecodedImage's
// RGBA frame and reads a photo's EXIF rotation.
package com.core.glcore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;
import java.nio.ByteBuffer;

import media.image.DecodedImage;

public class ImageUtils {
    /** Decodes the file at path into image.frame as RGBA bytes; false when there is no such image. */
    public static boolean decodeMMCVImage(DecodedImage image, String path) {
        if (image == null || path == null) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        image.frame.width_ = bitmap.getWidth();
        image.frame.height_ = bitmap.getHeight();
        image.frame.step_ = bitmap.getRowBytes();
        image.frame.format_ = 1;
        image.frame.data_ptr_ = buffer.array();
        image.frame.data_len_ = image.frame.data_ptr_.length;
        return true;
    }

    /** The rotation in degrees that the file's EXIF orientation asks for (0 when none). */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
