/*
 * Turns touch events on a photo view into zoom, drag and fling changes on the target, which the
 * code casts to PhotoViewAttacher. The attachers form a chain through inheritance:
 * ScaleGestureAttacher feeds each event to a ScaleGestureDetector and then to MultiTouchAttacher,
 * which tracks the active pointer and passes on to DragFlingAttacher, where dragging and fling
 * setup happen. Scale and drag both post changes to the target's transformMatrix and call
 * applyMatrix; a fling builds a FlingRunnable with scroll limits from the display rect and posts
 * it on the image view. target must be set before any event arrives.
 */
package app.photo.touch;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import app.log.Logger;
import app.photo.touch.host.ScrollerHost;

public abstract class TouchAttacher {

    public interface GestureHost {
    }

    /**
     * Every gesture path casts this to PhotoViewAttacher before using it.
     */
    public GestureHost target;

    public abstract boolean isScaling();

    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * Adds pinch zoom on top of pointer tracking and dragging.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static class ScaleGestureAttacher extends MultiTouchAttacher {

        public final ScaleGestureDetector detector;

        /**
         * Scales about the gesture focus point. The maximum check runs before scaling, so at scale
         * 2.9 with maxScale 3 a factor of 1.2 is still applied, giving 3.48; from then on only
         * factors below 1 are applied.
         */
        public final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                GestureHost host = target;
                float scaleFactor = detector.getScaleFactor();
                float focusX = detector.getFocusX();
                float focusY = detector.getFocusY();
                PhotoViewAttacher attacher = (PhotoViewAttacher) host;
                Logger.getInstance().logDebug("PhotoViewAttacher",
                        String.format("onScale: scale: %.2f. fX: %.2f. fY: %.2f", scaleFactor, focusX, focusY));
                // Scale only below the maximum scale, zooming out is always allowed
                if (PhotoViewAttacher.hasDrawable(attacher.getImageView())
                        && (attacher.getScale() < attacher.maxScale || scaleFactor < 1.0F)) {
                    Logger.getInstance().logDebug("photo_debug",
                            String.format("onScale: scale: %.2f. fX: %.2f. fY: %.2f", scaleFactor, focusX, focusY));
                    attacher.transformMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
                    attacher.applyMatrix();
                }

                // Returning true makes the detector treat the factor as consumed, so the next
                // factor is relative to this event instead of accumulating.
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true lets the detector go on to report onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };

        public ScaleGestureAttacher(Context context) {
            super(context);
            this.detector = new ScaleGestureDetector(context, scaleListener);
        }

        @Override
        public boolean isScaling() {
            return detector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // The detector sees each event first, then drag handling still runs, so during a pinch
            // the image also follows the active pointer's movement.
            detector.onTouchEvent(event);

            super.onTouchEvent(event);

            return true;
        }

    }

    /**
     * Tracks which pointer drives the drag, so lifting one of several fingers switches to another
     * instead of making the image jump.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static class MultiTouchAttacher extends DragFlingAttacher {

        /**
         * Id of the pointer whose coordinates drive dragging; INVALID_POINTER_ID between gestures.
         */
        public int activePointerId = MotionEvent.INVALID_POINTER_ID;
        /**
         * Index of the active pointer in the current event, recomputed on every event before the
         * drag code reads it.
         */
        public int pointerIndex = 0;

        public MultiTouchAttacher(
                          Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The action is masked here, so secondary pointer events are recognised, unlike in
            // DragFlingAttacher.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = MotionEvent.INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts which pointer went up from the action's index bits.
                    int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                        // Drag deltas restart from the new pointer's position, so the switch does
                        // not register as movement.
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                    }
                    break;
            }

            // Falls back to pointer id 0 when none is active.
            pointerIndex = event.findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId : 0);

            super.onTouchEvent(event);

            return true;
        }

        @Override
        public float getTouchX(MotionEvent e) {
            // If the stored index is not valid for this event and getX throws, the first pointer's
            // coordinate is used.
            try {
                return e.getX(pointerIndex);
            } catch (Exception ex) {
                return e.getX();
            }
        }

        @Override
        public float getTouchY(MotionEvent e) {
            try {
                return e.getY(pointerIndex);
            } catch (Exception ex) {
                return e.getY();
            }
        }

    }

    /**
     * Moves the image with one pointer once travel exceeds touch slop, and on release starts a
     * fling when the velocity is high enough. Coordinates come from getTouchX and getTouchY, which
     * MultiTouchAttacher overrides to read the active pointer.
     */
    public static class DragFlingAttacher extends TouchAttacher {

        /**
         * Position at the last handled drag event; deltas are measured from it.
         */
        public float lastX;
        public float lastY;

        public final float touchSlop;
        public final float minFlingVelocity;

        /**
         * Obtained on down, then recycled and cleared on up or cancel.
         */
        public VelocityTracker velocityTracker;
        /**
         * Stays true from the first move beyond slop until the next down.
         */
        public boolean isDragging;

        public DragFlingAttacher(Context context) {

            // Slop and minimum fling velocity come scaled for the screen density.
            final ViewConfiguration configuration = ViewConfiguration
                    .get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Switches on the raw action, so secondary pointer down and up events match no case
            // here.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(e);

                    lastX = getTouchX(e);
                    lastY = getTouchY(e);
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:

                    // Since lastX and lastY only move while dragging, distance before slop
                    // accumulates from the down point: with slop 8, a move of dx 5, dy 6 (about
                    // 7.8) does not start a drag, while a later 6 and 6 (about 8.5) does.
                    final float x = getTouchX(e);
                    final float y = getTouchY(e);
                    final float dx = x - lastX;
                    final float dy = y - lastY;

                    if (!isDragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop
                        isDragging = (float) Math.sqrt((dy * dy) + (dx * dx)) >= touchSlop;
                    }

                    if (isDragging) {
                        PhotoViewAttacher attacher = (PhotoViewAttacher) target;
                        Logger.getInstance().logDebug("PhotoViewAttacher",
                                String.format("onDrag: dx: %.2f. dy: %.2f", dx, dy));
                        ImageView imageView = attacher.getImageView();
                        if (imageView != null) {
                            if (PhotoViewAttacher.hasDrawable(imageView)) {
                                // postTranslate adds the delta on top of the current transform.
                                attacher.transformMatrix.postTranslate(dx, dy);
                                attacher.applyMatrix();
                                // Let the parent take over the touch once the image sits at the edge it is dragged from
                                if (attacher.allowParentInterceptOnEdge && !attacher.gestureAttacher.isScaling()) {
                                    int scrollEdge = attacher.scrollEdge;
                                    // Since && binds tighter than ||, this releases the touch when
                                    // scrollEdge is 2, when it is 0 with dx at least 1, or when it
                                    // is 1 with dx at most -1.
                                    if (scrollEdge == 2 || scrollEdge == 0 && dx >= 1.0F || scrollEdge == 1 && dx <= -1.0F) {
                                        imageView.getParent().requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                            } else {
                                // Without a drawable there is nothing to pan, so the parent may
                                // intercept at once.
                                imageView.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        lastX = x;
                        lastY = y;

                        // Only moves counted as dragging feed the tracker.
                        if (velocityTracker != null) {
                            velocityTracker.addMovement(e);
                        }
                    }
                    break;
                // A cancelled gesture never flings; the tracker is only released.
                case MotionEvent.ACTION_CANCEL:
                    // Recycle Velocity Tracker
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Flings only follow a drag; a tap releases the tracker without moving the
                    // image.
                    if (isDragging) {
                        if (null != velocityTracker) {
                            lastX = getTouchX(e);
                            lastY = getTouchY(e);

                            // Compute velocity in pixels per second
                            velocityTracker.addMovement(e);
                            velocityTracker.computeCurrentVelocity(1000);

                            final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                    .getYVelocity();

                            // If the velocity is greater than minVelocity,
                            // perform a fling

                            if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                                PhotoViewAttacher attacher = (PhotoViewAttacher) target;
                                // Negated because the scroller works in scroll offsets, which move
                                // opposite to the finger: dragging right raises rect.left and
                                // lowers the offset.
                                float velocityX = -vX;
                                float velocityY = -vY;
                                Logger.getInstance().logDebug("PhotoViewAttacher",
                                        "onFling. sX: " + lastX + " sY: " + lastY + " Vx: " + velocityX + " Vy: " + velocityY);
                                ImageView imageView = attacher.getImageView();
                                if (PhotoViewAttacher.hasDrawable(imageView)) {
                                    // A new FlingRunnable replaces the target's previous one
                                    // before it is posted.
                                    PhotoViewAttacher.FlingRunnable flingRunnable = attacher.new FlingRunnable(imageView.getContext());
                                    attacher.flingRunnable = flingRunnable;
                                    int viewWidth = imageView.getWidth();
                                    int viewHeight = imageView.getHeight();
                                    int flingVelocityX = (int) velocityX;
                                    int flingVelocityY = (int) velocityY;
                                    RectF rect = attacher.getDisplayRect();
                                    if (rect != null) {
                                        // Example: display rect left -100 and width 1500 in a 1000
                                        // px wide view give startX 100, minX 0 and maxX 500, so
                                        // the fling can move the offset anywhere from 0 to 500. An
                                        // image no wider than the view gets min and max equal to
                                        // the start, locking that axis.
                                        int startX = Math.round(-rect.left);
                                        int minX;
                                        int maxX;
                                        // Only scroll horizontally when the image is wider than the view
                                        if (viewWidth < rect.width()) {
                                            maxX = Math.round(rect.width() - viewWidth);
                                            minX = 0;
                                        } else {
                                            maxX = startX;
                                            minX = maxX;
                                        }
                                        int startY = Math.round(-rect.top);
                                        int minY;
                                        int maxY;
                                        // Only scroll vertically when the image is taller than the view
                                        if (viewHeight < rect.height()) {
                                            maxY = Math.round(rect.height() - viewHeight);
                                            minY = 0;
                                        } else {
                                            maxY = startY;
                                            minY = maxY;
                                        }
                                        flingRunnable.currentX = startX;
                                        flingRunnable.currentY = startY;
                                        Logger.getInstance().logDebug("PhotoViewAttacher",
                                                "fling. StartX:" + startX + " StartY:" + startY + " MaxX:" + maxX + " MaxY:" + maxY);
                                        // The scroller starts unless the start equals the maximum
                                        // on both axes, as when the image fits the view both ways;
                                        // the runnable is posted in either case.
                                        if (startX != maxX || startY != maxY) {
                                            ((ScrollerHost) flingRunnable.scrollerProxy).overScroller
                                                    .fling(startX, startY, flingVelocityX, flingVelocityY, minX, maxX, minY, maxY, 0, 0);
                                        }
                                    }
                                    imageView.post(attacher.flingRunnable);
                                }
                            }
                        }
                    }

                    // Recycle Velocity Tracker
                    if (null != velocityTracker) {
                        // Released after every up, whether or not a fling started.
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            return true;
        }

        public float getTouchX(MotionEvent e) {
            throw null;
        }

        public float getTouchY(MotionEvent e) {
            throw null;
        }

        /**
         * Dragging alone never scales; ScaleGestureAttacher overrides this with the detector's
         * state, which the drag code checks before handing the touch to the parent.
         */
        @Override
        public boolean isScaling() {
            return false;
        }

    }
}
