package app.photo.touch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

import java.lang.ref.WeakReference;

import app.photo.touch.host.ScrollerHost;

/**
 * Pinch, drag and fling on an ImageView through a matrix: the touch layers (gestureAttacher) move
 * transformMatrix and call applyMatrix, which keeps the image centred on an axis where it is
 * smaller than the view and against the view's edges where it is larger.
 */
public class PhotoViewAttacher implements TouchAttacher.GestureHost, View.OnTouchListener {
    public static final int EDGE_NONE = -1;
    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;
    public static final int EDGE_BOTH = 2;

    public final WeakReference<ImageView> imageViewRef;
    public final Matrix transformMatrix = new Matrix();
    public float maxScale = 3.0F;
    public boolean allowParentInterceptOnEdge = true;
    public TouchAttacher gestureAttacher;
    /** Which horizontal edge of the image lies on the view's edge (EDGE_*). */
    public int scrollEdge = EDGE_BOTH;
    public FlingRunnable flingRunnable;
    private final float[] values = new float[9];

    public PhotoViewAttacher(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        gestureAttacher = new TouchAttacher.ScaleGestureAttacher(imageView.getContext());
        gestureAttacher.target = this;
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public static boolean hasDrawable(ImageView imageView) {
        return imageView != null && imageView.getDrawable() != null;
    }

    public float getScale() {
        transformMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /** The drawable's rectangle on the view after the matrix; null without a drawable. */
    public RectF getDisplayRect() {
        ImageView imageView = getImageView();
        if (!hasDrawable(imageView)) {
            return null;
        }
        Drawable d = imageView.getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        transformMatrix.mapRect(rect);
        return rect;
    }

    public void applyMatrix() {
        ImageView imageView = getImageView();
        if (imageView == null) {
            return;
        }
        checkBounds(imageView);
        imageView.setImageMatrix(transformMatrix);
    }

    private void checkBounds(ImageView imageView) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            dx = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right <= width) {
            dx = width - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        transformMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!hasDrawable((ImageView) v)) {
            return false;
        }
        ViewParent parent = v.getParent();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The image takes the gesture; the drag layer hands it back at an edge.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            if (flingRunnable != null) {
                ((ScrollerHost) flingRunnable.scrollerProxy).overScroller.forceFinished(true);
            }
        }
        return gestureAttacher.onTouchEvent(event);
    }

    /**
     * Moves the image by the scroller's steps; currentX/currentY are the last scroll offsets
     * (the negated image offset).
     */
    public class FlingRunnable implements Runnable {
        public final Object scrollerProxy;
        public int currentX;
        public int currentY;

        public FlingRunnable(Context context) {
            scrollerProxy = new ScrollerHost(context);
        }

        @Override
        public void run() {
            OverScroller scroller = ((ScrollerHost) scrollerProxy).overScroller;
            ImageView imageView = getImageView();
            if (imageView == null || scroller.isFinished() || !scroller.computeScrollOffset()) {
                return;
            }
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            transformMatrix.postTranslate(currentX - newX, currentY - newY);
            applyMatrix();
            currentX = newX;
            currentY = newY;
            imageView.postOnAnimation(this);
        }
    }
}
