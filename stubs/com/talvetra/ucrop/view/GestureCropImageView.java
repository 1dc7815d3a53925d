// Stand-in for the uCrop fork's GestureCropImageView (uCrop is not on Maven Central): an image under a
// centred crop rectangle of the target aspect ratio, moved by a matrix (scale, rotate); crop() cuts out
// what lies under the rectangle, and cropAndSaveImage writes that to the output uri. A ratio of 0 takes the
// image's own. The listener hears of loading and scale changes. No gestures or animations.
package com.talvetra.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import com.talvetra.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    public final RectF cropRect = new RectF();
    public final Matrix currentMatrix = new Matrix();
    public float targetAspectRatio = 1f;
    public float maxScaleMultiplier = 10f;
    public Bitmap bitmap;
    public Uri outputUri;
    public boolean sourceAspectRatio;
    public int maxBitmapSize;
    public long imageToWrapCropBoundsAnimDuration;
    public boolean rotateEnabled = true;
    public boolean scaleEnabled = true;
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
        sourceAspectRatio = ratio == 0;
        if (sourceAspectRatio && bitmap != null) {
            ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        }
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
        setTargetAspectRatio(sourceAspectRatio ? 0 : targetAspectRatio);
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        currentMatrix.reset();
        float scale = getMinScale();
        currentMatrix.postScale(scale, scale);
        currentMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(currentMatrix);
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
        }
    }

    /** Loads the picture at inputUri (and keeps outputUri for the crop); the listener hears how it went. */
    public void setImageUri(Uri inputUri, Uri outputUri) {
        this.outputUri = outputUri;
        Bitmap loaded = null;
        Exception failure = null;
        try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
            loaded = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            failure = e;
        }
        if (loaded == null) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(failure != null ? failure : new IllegalArgumentException("no image at " + inputUri));
            }
            return;
        }
        setImageBitmap(loaded);
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    public void setMaxBitmapSize(int size) {
        maxBitmapSize = size;
    }

    public void setMaxScaleMultiplier(float multiplier) {
        maxScaleMultiplier = multiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        imageToWrapCropBoundsAnimDuration = duration;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Scales to scale about the crop centre, when that is not below the minimum. */
    public void zoomOutImage(float scale) {
        if (scale >= getMinScale()) {
            postScale(scale / getCurrentScale(), cropRect.centerX(), cropRect.centerY());
        }
    }

    /** Writes crop() to outputUri in the given format. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        Bitmap cropped = crop();
        if (cropped == null || outputUri == null) {
            callback.onCropFailure(new IllegalStateException("nothing to crop"));
            return;
        }
        try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
            cropped.compress(format, quality, out);
        } catch (Exception e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, 0, 0, cropped.getWidth(), cropped.getHeight());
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
            if (transformImageListener != null) {
                transformImageListener.onScale(getCurrentScale());
            }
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
