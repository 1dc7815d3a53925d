/*
 * Draws its image as a center-cropped circle with an optional ring, painting a BitmapShader
 * through a circle instead of letting ImageView draw. Every image setter converts its input to a
 * Bitmap. Changes to image, size, padding or border width all go through setupShader, which
 * rebuilds the shader, both rectangles, both radii and the shader matrix that onDraw reads. Calls
 * that arrive before construction finishes are deferred through ready and pendingSetup. The scale
 * type stays CENTER_CROP, and adjusted view bounds are rejected.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mm.recorduisdk.R;

public class CircleImageView extends AppCompatImageView {

    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public final RectF imageRect = new RectF();
    public final RectF borderRect = new RectF();

    public final Matrix shaderMatrix = new Matrix();
    public final Paint imagePaint = new Paint();
    public final Paint borderPaint = new Paint();

    public BitmapShader shader;
    public Bitmap bitmap;

    public float fillRadius;
    public float borderRadius;

    public int borderColor = Color.BLACK;
    public int borderWidth = 0;

    public int bitmapHeight;
    public int bitmapWidth;

    public ColorFilter colorFilter;

    /**
     * Overridden setters can run from the superclass constructor, before this constructor's body
     * sets ready. In that case setupShader only records pendingSetup, and the constructor replays
     * it once the border attributes are read.
     */
    public boolean ready;
    public boolean pendingSetup;


    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, 0, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);

        a.recycle();
        // The setScaleType override below only validates and never forwards, so this superclass
        // call is what applies CENTER_CROP.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        ready = true;

        if (pendingSetup) {
            setupShader();
            pendingSetup = false;
        }
    }

    /**
     * A BitmapDrawable is returned directly and a ColorDrawable becomes a 2x2 fill. Other
     * drawables are rendered at their intrinsic size, or at the measured size when an intrinsic
     * side is not positive. If that is still zero before measurement, Bitmap.createBitmap throws
     * and null is returned, so nothing is drawn until a later call.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                if (width <= 0 || height <= 0) {
                    width = getMeasuredWidth();
                    height = getMeasuredHeight();
                }
                bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            // conversion failed, no bitmap available
        }

        return null;
    }

    public void setupShader() {
        if (!ready) {
            pendingSetup = true;
            return;
        }

        if (bitmap == null) {
            return;
        }


        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        imagePaint.setAntiAlias(true);
        imagePaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();


        // Takes the largest centred square inside the padding. For a 100x80 view with no padding
        // and a 4-pixel border, side is 80, the square is (10,0)-(90,80), and borderRadius is
        // (80-4)/2 = 38, so the stroke covers radii 36 to 40.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int side = Math.min(contentWidth, contentHeight);

        float leftOffset = (contentWidth - side) / 2f + getPaddingLeft();
        float topOffset = (contentHeight - side) / 2f + getPaddingTop();
        borderRect.set(new RectF(leftOffset, topOffset, leftOffset + side, topOffset + side));

        borderRadius = Math.min((borderRect.height() - borderWidth) / 2f, (borderRect.width() - borderWidth) / 2f);

        imageRect.set(borderRect);
        if (borderWidth > 0) {
            // Insetting by one less than the border width, 3 in the example, gives the image
            // square (13,3)-(87,77) and fillRadius 37. The image therefore reaches one pixel under
            // the stroke's inner edge at 36.
            imageRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }

        fillRadius = Math.min(imageRect.height() / 2f, imageRect.width() / 2f);

        // Fit image into circle
        shaderMatrix.set(null);

        float scale;
        float dx = 0;
        float dy = 0;

        // Compares aspect ratios by cross-multiplying, scales so the image fills the tighter side,
        // and centres the overflow. A 200x100 bitmap in the 74x74 image square is wider, so scale
        // is 74/100 = 0.74, the scaled width is 148 and dx is -37, cropping 37 pixels from each
        // side.
        if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {
            scale = imageRect.height() / bitmapHeight;
            dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageRect.width() / bitmapWidth;
            dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offsets are rounded by adding 0.5 and truncating, then moved to the image square's
        // corner, because the shader maps into view coordinates.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageRect.left, (int) (dy + 0.5f) + imageRect.top);

        shader.setLocalMatrix(shaderMatrix);

        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // ImageView's own drawing is never called. The image circle is drawn first and the ring
        // over it, and the ring only appears for a non-zero border width.
        if (getDrawable() == null) {
            return;
        }

        // draw bitmap
        canvas.drawCircle(
            imageRect.centerX(),
            imageRect.centerY(),
            fillRadius,
            imagePaint
        );

        // draw border
        if (borderWidth != 0) {
            canvas.drawCircle(
                borderRect.centerX(),
                borderRect.centerY(),
                borderRadius,
                borderPaint
            );
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int old_width, int old_height) {
        super.onSizeChanged(width, height, old_width, old_height);
        setupShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(int borderColor) {
        // A color change alters no geometry, so only the paint is updated, with its shader cleared
        // so the plain color shows.
        if (borderColor == this.borderColor) {
            return;
        }

        this.borderColor = borderColor;
        borderPaint.setShader(null);
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }

        // Border width feeds borderRadius and the image inset, so the whole geometry is rebuilt.
        this.borderWidth = borderWidth;
        setupShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Compared by reference; the filter goes to imagePaint, which draws the image, and is not
        // passed to the superclass.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        imagePaint.setColorFilter(cf);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        setupShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = drawableToBitmap(drawable);
        setupShader();
    }

    @Override
    public void setImageResource(int resId) {
        // The superclass call must come first so that getDrawable returns the new drawable for
        // conversion; the URI setter depends on the same order.
        super.setImageResource(resId);
        bitmap = drawableToBitmap(getDrawable());
        setupShader();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
        setupShader();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        setupShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        setupShader();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted but not forwarded, since the constructor already applied it; any
        // other type throws.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }
}
