/*
 * ToastHelper subclass that shows its toast at the screen centre and drops a repeat of the same
 * text within 2 seconds. Each show cancels the old toast, builds a fresh one, and stretches short
 * texts over 9 characters to long duration. Only the last text and its time are remembered.
 */
package app.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.HashMap;

public class CenteredToast extends ToastHelper {

    public HashMap<CharSequence, Long> lastShown = new HashMap<CharSequence, Long>();

    @Override
    public void createToast() {
        super.createToast();

        this.toast.setGravity(Gravity.CENTER, -1, 0);

    }

    @Override
    public void show(CharSequence str, boolean forceCreate, int duration) {

        // 限制Toast重复弹出时间间隔
        if (lastShown.containsKey(str)) {
            long time = lastShown.get(str);

            // Only the last shown text is in the map, so only an immediate repeat is dropped: the
            // same text again after 1.5 seconds is skipped, after 2 seconds it is shown.
            if (System.currentTimeMillis() - time < 2 * 1000) {
                return;
            }

        }

        this.toast.cancel();

        createToast();
        this.toast.setText(str);

        // A LENGTH_SHORT request for text over 9 characters, e.g. 12, is shown as LENGTH_LONG; any
        // other duration passes through unchanged.
        if (str != null && str.length() > 9 && duration == Toast.LENGTH_SHORT) {

            this.toast.setDuration(Toast.LENGTH_LONG);

        } else {

            this.toast.setDuration(duration);

        }

        Toast localToast = this.toast;
        localToast.show();
        VdsAgent.showToast(localToast);

        // Clearing before the put keeps the map at one entry.
        lastShown.clear();
        lastShown.put(str, System.currentTimeMillis());
    }

    public CenteredToast() {
    }

    public static CenteredToast create() {

        CenteredToast centeredToast = new CenteredToast();
        centeredToast.createToast();

        return centeredToast;
    }

}
