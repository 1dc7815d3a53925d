package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The hold-to-talk button that takes the input box's place in ChatExtraFragment's voice mode.
 */
public class VoiceTextView extends AppCompatTextView {

    public VoiceTextView(Context context) {
        super(context);
    }

    public VoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
