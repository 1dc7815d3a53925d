package com.talvetra.momo.android.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.photo.touch.OnViewTapListener;
import app.photo.touch.PhotoViewAttacher;

/**
 * An image view that zooms, drags and flings through a PhotoViewAttacher. A new drawable or size
 * fits the image into the view (centred); a single tap goes to the OnViewTapListener and a long
 * press to the long-click listener, since the attacher takes the touches.
 */
public class PhotoView extends AppCompatImageView {
    private PhotoViewAttacher attacher;
    private OnViewTapListener viewTapListener;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Resets the zoom: the whole image centred in the view. */
    private void fitImage() {
        // The super constructor may set a drawable before the attacher exists.
        if (attacher == null) {
            return;
        }
        Drawable drawable = getDrawable();
        Matrix matrix = attacher.transformMatrix;
        matrix.reset();
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        attacher.applyMatrix();
    }
}
