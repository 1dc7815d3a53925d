/*
 * Turns touches on a view into press and release callbacks on a CompareImageView's
 * touchEventListener. ACTION_DOWN calls onTouchDown, and both ACTION_UP and ACTION_CANCEL call
 * onTouchUp, so a cancelled gesture still ends the press.
 */
package app.editor.sticker;

import android.view.MotionEvent;
import android.view.View;

import com.mm.recorduisdk.widget.CompareImageView;

public class CompareTouchListener implements View.OnTouchListener {

    public final CompareImageView compareView;

    public CompareTouchListener(CompareImageView compareView) {
        this.compareView = compareView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (compareView.touchEventListener != null) {
                    compareView.touchEventListener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_DOWN: {
                if (compareView.touchEventListener != null) {
                    compareView.touchEventListener.onTouchDown();
                }
            }
            break;
            default:
                break;
        }
        // Returning true claims every event, which keeps the later UP or CANCEL events arriving
        // after DOWN.
        return true;
    }

}
