package app.camera.core;

import android.hardware.Camera;

import java.util.Comparator;

public final class PictureSizeComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        int i;
        Camera.Size size1 = (Camera.Size) obj1;
        Camera.Size size2 = (Camera.Size) obj2;

        // Ascending by pixel area, e.g. 640x480 (307200) before 1280x720 (921600); equal areas
        // give 0.
        if ((size1.width * size1.height) > (size2.width * size2.height)) {
            i = 1;
        } else if ((size1.width * size1.height) < (size2.width * size2.height)) {
            i = -1;
        } else {
            i = 0;
        }
        return i;
    }

}
