package com.mm.recorduisdk.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import sticker.download.StickerData;

/**
 * One sticker over the edited picture or video: its bitmap drawn through {@link #matrix}, with a
 * dashed border and a delete corner while it is the one being edited. Type 1 is a text sticker
 * (its text and colour index are kept for the text editor), type 2 a video sticker with its
 * {@link StickerData}, 0 an image sticker.
 */
public class StickerView extends View {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VIDEO = 2;

    public final Matrix matrix = new Matrix();
    public Bitmap bitmap;
    /** The rotation in degrees; 720 means none recorded yet. */
    public float rotation;
    public float lastRotation = 720.0F;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public boolean showEditBorder;
    public int type;
    public long stickerId;
    public StickerData stickerEntity;
    public String text;
    public int chosenTextColorIndex;
    public OnUpdateViewListener onUpdateViewListener;

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Told of each change of this sticker (StickerEditListener). */
    public interface OnUpdateViewListener {
    }

    /** Starts the matrix from the bitmap as it is: unscaled, unrotated, at the origin. */
    public void initBitmap() {
        matrix.reset();
        rotation = 0.0F;
        invalidate();
    }

    /** The sticker's four corners on this view, in the order top-left, top-right, bottom-right, bottom-left. */
    public float[] getCorners() {
        float w = bitmap == null ? 0 : bitmap.getWidth();
        float h = bitmap == null ? 0 : bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    /** The sticker's centre on this view. */
    public float[] getCenter() {
        float[] c = getCorners();
        return new float[]{(c[0] + c[4]) / 2, (c[1] + c[5]) / 2};
    }

    /** Whether (x, y) on this view falls on the sticker. */
    public boolean contains(float x, float y) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (showEditBorder) {
            RectF box = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.save();
            canvas.concat(matrix);
            canvas.drawRect(box, borderPaint);
            canvas.restore();
            float[] c = getCorners();
            canvas.drawCircle(c[0], c[1], StickerContainerView.deleteRadius(this), borderPaint);
        }
    }

    public void setShowEditBorder(boolean show) {
        showEditBorder = show;
        invalidate();
    }

    public boolean isTextSticker() {
        return type == TYPE_TEXT;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStickerId() {
        return stickerId;
    }

    public void setStickerId(long stickerId) {
        this.stickerId = stickerId;
    }

    public StickerData getStickerEntity() {
        return stickerEntity;
    }

    public void setStickerEntity(StickerData stickerEntity) {
        this.stickerEntity = stickerEntity;
    }

    public String getText() {
        return text;
    }

    public int getChosenTextColorIndex() {
        return chosenTextColorIndex;
    }

    public void setOnUpdateViewListener(OnUpdateViewListener listener) {
        onUpdateViewListener = listener;
    }
}
