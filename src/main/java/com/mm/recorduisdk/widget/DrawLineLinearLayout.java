/*
 * A linear layout that lets a DrawLineHelper, set up from the same XML attributes, paint over its
 * children while drawLineEnabled, which starts true, allows it.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.editor.sticker.DrawLineHelper;

public class DrawLineLinearLayout extends LinearLayout {
    public boolean drawLineEnabled = true;
    public DrawLineHelper drawLineHelper = null;

    public DrawLineLinearLayout(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
        this.drawLineHelper = new DrawLineHelper();
        this.drawLineHelper.init(context, attrs);
    }

    public void setDrawLineEnabled(boolean enabled){
        this.drawLineEnabled = enabled;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the helper's output lands on top. setDrawLineEnabled does
        // not invalidate, so a change shows on the next redraw.
        super.dispatchDraw(canvas);
        if (drawLineHelper != null && drawLineEnabled) {
            drawLineHelper.draw(this, canvas);
        }
    }
}
