/*
 * Builds a centered short toast on the app context and shows text through it. The toast is
 * recreated when asked or on Android P and later, and short toasts with long text are stretched.
 */
package app.toast2;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class CustomToast extends ToastBase {

    public static CustomToast create() {
        CustomToast custom = new CustomToast();
        custom.makeToast();
        return custom;
    }

    @Override
    public void makeToast() {
        toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, -1, 0);
    }

    @Override
    public void display(CharSequence text, boolean recreate, int duration) {
        // On API 28 and newer a fresh Toast is made for every call instead of reusing the previous
        // one.
        if (recreate || Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            makeToast();
        }
        toast.setText(text);
        // Texts longer than 9 characters shown with the short duration are shown long instead
        if (text == null || text.length() <= 9 || duration != Toast.LENGTH_SHORT) {
            toast.setDuration(duration);
        } else {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
        VdsAgent.showToast(toast);
    }
}
