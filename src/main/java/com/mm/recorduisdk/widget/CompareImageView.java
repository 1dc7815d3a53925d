/*
 * An image view whose touches go to a CompareTouchListener built around this view.
 * touchEventListener holds an optional down/up callback and stays null until
 * setOnTouchEventListener is called.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.editor.sticker.CompareTouchListener;

public class CompareImageView extends AppCompatImageView {

    public OnTouchEventListener touchEventListener = null;

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //设置一个触摸事件
        setOnTouchListener(new CompareTouchListener(this));
    }

    public void setOnTouchEventListener(OnTouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    public interface OnTouchEventListener {

        public void onTouchDown();

        public void onTouchUp();
    }
}
