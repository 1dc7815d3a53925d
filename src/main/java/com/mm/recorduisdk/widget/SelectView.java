package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The selection mark of an album cell; it shows the cell's number in the chosen order. */
public class SelectView extends TextView {
    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
