package com.galravan.photonim.imbase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The seconds label on a chat video: while the clip plays it counts down from the clip's length
 * once a second; stopped, it shows the length again.
 */
public class VideoCountDownButton extends AppCompatTextView {
    /** The clip's length in seconds. */
    public int seconds;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                left--;
                show(left);
                postDelayed(this, 1000);
            }
        }
    };

    public VideoCountDownButton(Context context) {
        super(context);
    }

    public VideoCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void show(int value) {
        setText(value + "\"");
    }

    public void start() {
        removeCallbacks(tick);
        left = seconds;
        show(left);
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
        show(seconds);
    }
}
