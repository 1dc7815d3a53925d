/*
 * Clips a view's drawing to a rectangle with chosen rounded corners by using two canvas layers.
 * roundRectSet must give the view size before drawing; canvasSetLayer then opens a layer holding a
 * white mask and a second layer composited with SRC_IN, so content drawn into it keeps only the
 * pixels over the mask once the caller restores both. setCorners and setRectAdius change the shape
 * and invalidate the view.
 */
package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galravan.photonim.imbase.R;

public class RoundViewDelegate {

    public static final int CORNER_NONE = -99;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;
    /**
     * Bit flags for the corner mask; CORNER_ALL is 15, while CORNER_NONE is a separate value
     * rather than a combination.
     */
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    private View mView;
    private final RectF roundRect = new RectF();
    private float rectRadius = 24;

    // 圆角角标
    private final Paint maskPaint = new Paint();
    //区域
    private final Paint zonePaint = new Paint();

    private int corners = CORNER_ALL;

    public RoundViewDelegate(View mView, Context context, AttributeSet attrs) {
        this.mView = mView;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundWidget);
            // getDimension converts the attribute to pixels; without attributes the radius stays
            // 24.
            rectRadius = a.getDimension(R.styleable.RoundWidget_roundRadius, rectRadius);
            a.recycle();
        }
        init();
    }

    private void init() {
        //抗锯齿
        maskPaint.setAntiAlias(true);
        //交集 取上下层非透明色
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //抗锯齿
        zonePaint.setAntiAlias(true);
        //区域颜色
        zonePaint.setColor(Color.WHITE);
    }

    public void canvasSetLayer(Canvas canvas) {
        canvas.saveLayer(roundRect, zonePaint, Canvas.ALL_SAVE_FLAG);

        // With CORNER_NONE only the plain layer is open, so the content is clipped to the
        // rectangle alone.
        if (corners == CORNER_NONE) return;

        canvas.drawRoundRect(roundRect, rectRadius, rectRadius, zonePaint);
        // 未设为圆角的角用直角矩形补齐
        int errorCorner = corners ^ CORNER_ALL;
        if ((errorCorner & CORNER_TOP_LEFT) != 0) canvas.drawRect(0, 0, rectRadius, rectRadius, zonePaint);
        if ((errorCorner & CORNER_TOP_RIGHT) != 0) canvas.drawRect(roundRect.right - rectRadius, 0, roundRect.right, rectRadius, zonePaint);
        if ((errorCorner & CORNER_BOTTOM_LEFT) != 0) canvas.drawRect(0, roundRect.bottom - rectRadius, rectRadius, roundRect.bottom, zonePaint);
        if ((errorCorner & CORNER_BOTTOM_RIGHT) != 0)
            canvas.drawRect(roundRect.right - rectRadius, roundRect.bottom - rectRadius, roundRect.right, roundRect.bottom, zonePaint);
        // Content drawn into this layer is composited through maskPaint's SRC_IN, keeping it only
        // where the white mask is opaque.
        canvas.saveLayer(roundRect, maskPaint, Canvas.ALL_SAVE_FLAG);
    }

    public void roundRectSet(int w, int h) {
        roundRect.set(0, 0, w, h);
    }

    public void setCorners(int corners) {
        this.corners = corners;
        if (null != mView) {
            mView.invalidate();
        }
    }

    public void setRectAdius(float rectRadius){
        this.rectRadius = rectRadius;
        if (null != mView) {
            mView.invalidate();
        }
    }
}
