/*
 * A RelativeLayout subclass with a public expaned flag for callers to set; its dispatchDraw draws
 * the children through the base layout and changes nothing on screen.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.base_business.utils.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CompatAppbarLayout extends RelativeLayout {

    public boolean expaned;

    public CompatAppbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean expaned = this.expaned;
    }
}
