// Stand-in for the uCrop fork's GestureCropImageView (uCrop is not on Maven Central): an image under a
// centred crop rectangle of the target aspect ratio, moved by a matrix (scale, rotate); crop() cuts out
// what lies under the rectangle. No gestures or animations.
package com.talvetra.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GestureCropImageView extends ImageView {
    public final RectF cropRect = new RectF();
    public final Matrix currentMatrix = new Matrix();
    public float targetAspectRatio = 1f;
    public float maxScaleMultiplier = 10f;
    public Bitmap bitmap;
    private final float[] values = new float[9];

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** A centred crop rectangle of width / height = ratio, as large as the view allows. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio > 0 ? ratio : 1f;
        float w = getWidth();
        float h = getHeight();
        if (w > 0 && h > 0) {
            float cw = w;
            float ch = cw / targetAspectRatio;
            if (ch > h) {
                ch = h;
                cw = ch * targetAspectRatio;
            }
            cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        }
    }

    private void fitImage() {
        setTargetAspectRatio(targetAspectRatio);
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        currentMatrix.reset();
        float scale = getMinScale();
        currentMatrix.postScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(currentMatrix);
    }

    public float getCurrentScale() {
        currentMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        currentMatrix.getValues(values);
        return (float) -(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    /** The scale at which the image just covers the crop rectangle. */
    public float getMinScale() {
        if (bitmap == null || cropRect.isEmpty()) {
            return 1f;
        }
        return Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
    }

    public float getMaxScale() {
        return getMinScale() * maxScaleMultiplier;
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentMatrix);
        }
    }

    public void zoomInImage(float scale, float centerX, float centerY) {
        if (scale <= getMaxScale()) {
            postScale(scale / getCurrentScale(), centerX, centerY);
        }
    }

    public void postRotate(float deltaAngle) {
        currentMatrix.postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
        setImageMatrix(currentMatrix);
    }

    /** Scales the image back up to cover the crop rectangle when it is smaller; no animation. */
    public void setImageToWrapCropBounds(boolean animate) {
        float scale = getCurrentScale();
        float min = getMinScale();
        if (bitmap != null && scale < min) {
            postScale(min / scale, cropRect.centerX(), cropRect.centerY());
        }
    }

    public void cancelAllAnimations() {
    }

    /** What lies under the crop rectangle, at screen resolution; null without an image. */
    public Bitmap crop() {
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(Math.round(cropRect.width()), Math.round(cropRect.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(bitmap, currentMatrix, null);
        return out;
    }
}
