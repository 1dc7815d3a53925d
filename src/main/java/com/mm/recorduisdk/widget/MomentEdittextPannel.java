package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.mask.tip.SoftKeyboardMonitor;

/**
 * The text input panel of a moment: the input row at the bottom with a view at each side, which
 * SoftKeyboardMonitor lifts above the soft keyboard while the panel shows.
 */
public class MomentEdittextPannel extends FrameLayout {
    /** What SoftKeyboardMonitor is given: the panel it moves. */
    public interface KeyboardCallback extends SoftKeyboardMonitor.PannelCallback {
        MomentEdittextPannel getPannel();
    }

    public final EditText inputContainer;
    public final View startView;
    public final View endView;

    public MomentEdittextPannel(Context context) {
        this(context, null);
    }

    public MomentEdittextPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputContainer = new EditText(context);
        addView(inputContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        startView = new View(context);
        addView(startView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        endView = new View(context);
        addView(endView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }
}
