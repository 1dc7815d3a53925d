// Stand-in for the maker's camera engine (com.core.glcore.util): picks the supported preview size that best fits the
// view.
package com.core.glcore.util;

import java.util.List;

import app.gl.Size;

public class CameraHelper {
    /**
     * The size whose aspect ratio is closest to the view's (sides swapped for a sensor turned by 90 or 270 degrees),
     * ties going to the one whose area is closest to the view's area divided by the zoom factor.
     */
    public static Size seletecMatchSize(List<Size> supported, Size viewSize, int sensorOrientation, float zoomFactor) {
        if (supported == null || supported.isEmpty() || viewSize == null) {
            return null;
        }
        boolean swap = sensorOrientation == 90 || sensorOrientation == 270;
        float viewW = swap ? viewSize.height : viewSize.width;
        float viewH = swap ? viewSize.width : viewSize.height;
        float ratio = viewW / Math.max(1f, viewH);
        float zoom = zoomFactor > 0 ? zoomFactor : 1f;
        double targetArea = viewW * viewH / zoom;
        Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        double bestAreaDiff = Double.MAX_VALUE;
        for (Size size : supported) {
            double ratioDiff = Math.abs((double) size.width / Math.max(1, size.height) - ratio);
            double areaDiff = Math.abs((double) size.width * size.height - targetArea);
            if (ratioDiff < bestRatioDiff - 1e-3 || (Math.abs(ratioDiff - bestRatioDiff) <= 1e-3 && areaDiff < bestAreaDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestAreaDiff = areaDiff;
            }
        }
        return best;
    }
}
