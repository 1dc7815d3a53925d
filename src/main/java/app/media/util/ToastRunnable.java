package app.media.util;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Shows AppUtils' short toast on the thread it runs on (the main thread) and records it as the
 * last toast text.
 */
public final class ToastRunnable implements Runnable {

    public final Context context;
    public final String text;

    public ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        AppUtils.lastToastText = text;
    }
}
