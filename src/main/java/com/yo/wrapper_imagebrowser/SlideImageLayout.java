package com.yo.wrapper_imagebrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the image browser page; holds the browser's callback and whether the open/close
 * transition is on.
 */
public class SlideImageLayout extends FrameLayout {
    public Callback callback;
    public boolean supportTransition;

    public interface Callback {
    }

    public SlideImageLayout(Context context) {
        super(context);
    }

    public SlideImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setSupportTransition(boolean supportTransition) {
        this.supportTransition = supportTransition;
    }
}
