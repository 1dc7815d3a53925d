package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring shown where the user tapped the preview to focus. scale 0.5 draws it at its full size.
 */
public class FocusView extends View {
    /** Hears about the focus ring of one record screen. */
    public interface OnFocusListener {
    }

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float ringRadius;
    public Point focusPoint;
    public float scale = 1f;
    /** True from a tap until the ring is hidden again. */
    public boolean showing;
    public OnFocusListener onFocusListener;

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringRadius = 36 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusPoint != null) {
            canvas.drawCircle(focusPoint.x, focusPoint.y, ringRadius * (0.5f + scale), paint);
        }
    }
}
