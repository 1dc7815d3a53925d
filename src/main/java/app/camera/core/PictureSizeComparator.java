/*
 * Orders Camera.Size values by area (width times height), smallest first. Only area counts, so
 * 1280x720 and 720x1280 compare equal.
 */
package app.camera.core;

import android.hardware.Camera;

import java.util.Comparator;

public final class PictureSizeComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        int result;
        // With a raw Comparator each argument is cast, so a non-Camera.Size throws
        // ClassCastException.
        Camera.Size size1 = (Camera.Size) first;
        Camera.Size size2 = (Camera.Size) second;

        // Ascending by pixel area, e.g. 640x480 (307200) before 1280x720 (921600); equal areas
        // give 0.
        if ((size1.width * size1.height) > (size2.width * size2.height)) {
            result = 1;
        } else if ((size1.width * size1.height) < (size2.width * size2.height)) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }

}
