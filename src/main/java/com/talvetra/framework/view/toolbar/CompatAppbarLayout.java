/*
 * Lays out children as a RelativeLayout and, when showShadow is set, draws a line along its bottom
 * edge above them, in a color taken from an attribute or the toolbar shadow resource.
 */
package com.talvetra.framework.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talvetra.momo.android.R;

public class CompatAppbarLayout extends RelativeLayout {

    public boolean showShadow = false;
    public Paint shadowPaint;
    public int shadowColor;

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before the attribute check so the resource color still applies when attrs is null.
        shadowColor = getResources().getColor(R.color.toolbar_shadow_color);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CompatAppbarLayout);
            showShadow = typedArray.getBoolean(R.styleable.CompatAppbarLayout_showShadow, showShadow);
            shadowColor = typedArray.getColor(R.styleable.CompatAppbarLayout_shadowCorlor, getResources().getColor(R.color.toolbar_shadow_color));
            typedArray.recycle();
        }
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showShadow && shadowPaint != null) {
            // Drawn after super.dispatchDraw so it sits over the children; a runtime change to
            // showShadow appears only on the next redraw.
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight(), shadowPaint);
        }
    }
}
