package app.emote;

import android.view.MotionEvent;
import android.view.View;

import com.mm.recorduisdk.emote.EmoteChildPanel;

/**
 * The panel's delete key: a press deletes one character, holding it keeps deleting.
 */
public final class DeleteTouchListener implements View.OnTouchListener {

    /** The panel's delete message code (300). */
    public static final int MSG_DELETE = 0b100101100;

    public final EmoteChildPanel panel;

    public DeleteTouchListener(EmoteChildPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                panel.deleteHandler.sendEmptyMessage(MSG_DELETE);
                panel.pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        panel.deleteHandler.sendEmptyMessage(MSG_DELETE);
                        panel.deleteHandler.postDelayed(this, 100);
                    }
                };
                panel.deleteHandler.postDelayed(panel.pendingRunnable, 500);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (panel.pendingRunnable != null) {
                    panel.deleteHandler.removeCallbacks(panel.pendingRunnable);
                    panel.pendingRunnable = null;
                }
                return true;
            default:
                return true;
        }
    }
}
