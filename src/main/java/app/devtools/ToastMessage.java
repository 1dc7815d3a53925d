package app.devtools;

import android.widget.Toast;

import app.toast.ToastHelper;

/** A short toast of the hot-reload state, posted to the main thread. */
public class ToastMessage implements Runnable {
    public final String text;

    public ToastMessage(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        ToastHelper.showText(text, Toast.LENGTH_SHORT);
    }
}
