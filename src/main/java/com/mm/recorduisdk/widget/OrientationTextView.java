package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The recorder's hint text that the orientation rotator turns with the device.
 */
public class OrientationTextView extends TextView {

    public OrientationTextView(Context context) {
        super(context);
    }

    public OrientationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
