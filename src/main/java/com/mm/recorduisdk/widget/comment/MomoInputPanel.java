package com.mm.recorduisdk.widget.comment;

import android.content.Context;
import android.util.AttributeSet;

import momo.immomo.com.inputpanel.impl.SimpleInputPanel;

/**
 * The input panel under the comment bar: the soft keyboard or the emote panel.
 */
public class MomoInputPanel extends SimpleInputPanel {

    public MomoInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
