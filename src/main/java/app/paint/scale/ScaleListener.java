/*
 * Applies pinch gestures to a ScaleState's zoom level, clamped to its min and max. It then resizes
 * the host's drag bounds and the stroke tracker's content rect to match, and stores the new zoom
 * on the tracker.
 */
package app.paint.scale;

import android.view.ScaleGestureDetector;

import com.mm.recorduisdk.widget.paint.DrawableView;

import app.paint.drag.DragState;
import app.paint.stroke.StrokeTracker;

public final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    public interface ScaleTarget {
    }

    public ScaleTarget target;

    public ScaleListener(ScaleTarget target) {
        this.target = target;
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        ScaleState state = (ScaleState)target;
        float scale = detector.getScaleFactor();
        // Example: scale 1.8 times a factor of 1.2 gives 2.16, which is clamped to 2 when maxScale
        // is 2. If minScale exceeds maxScale, minScale wins because max is applied last.
        state.scale *= scale;
        float min = Math.min(state.scale, state.maxScale);
        state.scale = Math.max(state.minScale, min);

        DrawableView host = (DrawableView)state.host;
        DragState dragState = host.dragState;
        dragState.bounds.right = dragState.offsetX * state.scale;
        dragState.bounds.bottom = dragState.offsetY * state.scale;
        StrokeTracker strokeTracker = ((DrawableView) dragState.host).strokeTracker;
        // Divides by the previous frame's zoomScale, which is updated only at the end. Example:
        // offsetX 500, new scale 2 and old zoom 1.5 give bounds.right 1000 and contentRect.right
        // about 666.7.
        strokeTracker.contentRect.right =
                dragState.bounds.right / strokeTracker.zoomScale;
        strokeTracker.contentRect.bottom =
                dragState.bounds.bottom / strokeTracker.zoomScale;
        host.strokeTracker.zoomScale = state.scale;

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }


}
