/*
 * List that detects a long press on an item by itself: holding a finger on a child for 500 ms sets
 * longPressed, after which moves, lifts and cancels are consumed here and never reach the list or
 * its children, so it neither scrolls nor clicks.
 */
package com.mm.recorduisdk.emote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class EmotionRecyclerview extends RecyclerView {
  public static final int DEFAULT_FLAG = 0b00;
  public boolean longPressed = false;
  public int downX;
  public int downY;

  /**
   * 长按事件控制
   */
  public Handler longPressHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      if (findChildViewUnder(msg.arg1, msg.arg2) != null) longPressed = true;
    }
  };

  public EmotionRecyclerview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent e) {
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) e.getX();
        downY = (int) e.getY();
        longPressed = false;
        // A press left pending from an earlier gesture is dropped before a new one is scheduled
        // with the down coordinates.
        longPressHandler.removeCallbacksAndMessages(null);
        Message dm = longPressHandler.obtainMessage();
        dm.arg1 = downX;
        dm.arg2 = downY;
        longPressHandler.sendMessageDelayed(dm, 0b0111110100);
        break;

      case MotionEvent.ACTION_MOVE:
        int x = (int) e.getX();
        int y = (int) e.getY();
        if (longPressed) {
          if (findChildViewUnder(x, y) != null) {
            longPressed = true;
          }
          return true;
        } else {
          // Sliding onto another child, or off all children, before the delay ends cancels the
          // pending press; moving within the same child keeps it.
          if (findChildViewUnder(downX, downY) != findChildViewUnder(x, y)) {
            longPressHandler.removeCallbacksAndMessages(null);
          }
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // longPressed stays true after the lift and is cleared only by the next ACTION_DOWN.
        if (longPressed) return true;
    }
    return super.dispatchTouchEvent(e);
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    longPressHandler.removeCallbacksAndMessages(null);
  }
}
