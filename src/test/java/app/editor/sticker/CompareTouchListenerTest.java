package app.editor.sticker;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.mm.recorduisdk.widget.CompareImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The compare view shows the original while pressed: down on ACTION_DOWN, up on ACTION_UP/CANCEL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CompareTouchListenerTest {
    @Test
    public void pressAndReleaseReachTheListenerInOrder() {
        CompareImageView view = new CompareImageView(RuntimeEnvironment.getApplication(), null);
        StringBuilder calls = new StringBuilder();
        view.setOnTouchEventListener(new CompareImageView.OnTouchEventListener() {
            @Override public void onTouchDown() { calls.append("down "); }
            @Override public void onTouchUp() { calls.append("up "); }
        });
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
        }
        assertEquals("down up down up ", calls.toString());
    }
}
