/*
 * Turns two-finger scroll gestures into moves of a DragState's crop rectangle, clamped inside its
 * bounds. The moved rectangle is handed to the host view's stroke tracker as its draw rect. Other
 * gestures are accepted or ignored with no side effects.
 */
package app.paint.drag;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mm.recorduisdk.widget.paint.DrawableView;

public final class DragListener implements GestureDetector.OnGestureListener {
    public interface DragTarget {
    }

    public DragTarget target;

    public DragListener(DragTarget target) {
        this.target = target;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1,
                            MotionEvent e2,
                            float distanceX,
                            float distanceY) {
        // The target must be a DragState and its host a DrawableView, or these casts throw
        // ClassCastException.
        DragState state = (DragState)target;
        // Only two-pointer scrolls move the rect; one-finger scrolls still return true but change
        // nothing.
        if (e2.getPointerCount() == 2) {
            // scroll up   : distanceY > 0
            // scroll down : distanceY < 0
            float top = state.cropRect.bottom + distanceY;
            float left = state.cropRect.left + distanceX;
            float width = state.cropRect.width();
            float height = state.cropRect.height();
            // keep the rect inside the bounds
            left = Math.max(0, Math.min(left, state.bounds.width() - width));
            // The bottom edge, held in top, is kept in [height, bounds.height], so the rebuilt top
            // edge never goes above 0.
            top = Math.max(0 + height, Math.min(top, state.bounds.height()));
            // Rebuilt at unchanged size from the clamped edges. The same RectF object is then
            // given to the stroke tracker, so later moves also change the tracker's drawRect.
            state.cropRect.set(left, top - height, left + width, top);

            ((DrawableView) state.host).strokeTracker.drawRect = state.cropRect;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1,
                           MotionEvent e2,
                           float velocityX,
                           float velocityY) {
        return false;
    }
}
