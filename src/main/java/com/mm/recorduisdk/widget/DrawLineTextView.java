/*
 * A text view that lets a DrawLineHelper, configured from its XML attributes, draw over its text
 * once setDrawline(true) is called; the flag starts false.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import app.editor.sticker.DrawLineHelper;

public class DrawLineTextView extends TextView {
    public boolean drawLineEnabled;
    public DrawLineHelper drawLineHelper;

    public DrawLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.drawLineHelper = new DrawLineHelper();
        this.drawLineHelper.init(context, attrs);
    }

    public void setDrawline(boolean flag){
        // Invalidating here makes the change show at once. The helper draws after super.onDraw, so
        // its output sits above the text.
        this.drawLineEnabled = flag;
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(drawLineEnabled){
            if(drawLineHelper != null){
                drawLineHelper.draw(this, canvas);
            }
        }
    }

}
