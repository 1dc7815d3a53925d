/*
 * Shows toasts from any thread through one lazily created CustomToast kept in instance. The static
 * show methods do nothing until AppContext reports enabled. On the main thread they act directly;
 * otherwise they post a message to a main-looper handler, whose what code picks the same path.
 */
package app.toast2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.errorlog.ErrorReporter;
import app.context.AppContext;

public class ToastBase {
    public static Context appContext;
    public static ToastBase instance;

    // Shows toasts requested from background threads on the main thread
    public static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Each code maps to one entry point: 1365 from show, 1366 from showShort and 1367 from
            // showWithDuration; arg1 carries the duration where one is used.
            if (msg.what == 1365) {
                showSafely((CharSequence) msg.obj, msg.arg1);

            } else if (msg.what == 1366) {
                CharSequence text = (CharSequence) msg.obj;
                if (instance == null) {
                    instance = CustomToast.create();
                }
                instance.display(text, false, 0);

            } else if (msg.what == 1367) {
                showDirect((CharSequence) msg.obj, msg.arg1);
            }
        }
    };

    public Toast toast = null;

    public ToastBase() {
        if (appContext == null) {
            // appContext must be set before any toast object is built.
            throw new RuntimeException("Showner not been activated. You must call 'doEnable(Context c)' method before");
        }
        // CustomToast.create calls makeToast again after construction, replacing this first toast.
        makeToast();
    }

    public static void showSafely(CharSequence text, int duration) {
        // Null or empty text is dropped, and any failure while showing goes to ErrorReporter
        // instead of propagating.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            if (instance == null) {
                instance = CustomToast.create();
            }
            // The toast's own duration is saved and restored after display, so a per-call duration
            // does not stick; for example, a stored short duration shown once as long goes back to
            // short.
            int n = instance.toast.getDuration();
            instance.display(text, false, duration);
            instance.toast.setDuration(n);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * Has no empty-text check or error catching, so exceptions reach the caller or the handler.
     */
    public static void showDirect(CharSequence text, int duration) {
        if (instance == null) {
            instance = CustomToast.create();
        }
        int n = instance.toast.getDuration();
        instance.display(text, false, duration);
        instance.toast.setDuration(n);
    }

    public static void showResId(int resId) {
        // Uses duration 0, which is Toast.LENGTH_SHORT, and passes through show's enabled and
        // thread checks.
        ToastBase.show(appContext.getString(resId), 0);
    }

    /**
     * Does nothing until AppContext reports enabled. Off the main thread, the request is
     * posted to handler.
     */
    public static void show(CharSequence text, int duration) {
        if (!AppContext.isEnabled()) {
            return;
        }
        if (AppContext.isMainThread()) {
            showSafely(text, duration);
            return;
        }
        Message msg = Message.obtain();
        msg.what = 1365;
        msg.obj = text;
        msg.arg1 = duration;
        handler.sendMessage(msg);
    }

    public static void showShort(CharSequence text) {
        if (!AppContext.isEnabled()) {
            return;
        }
        if (AppContext.isMainThread()) {
            if (instance == null) {
                instance = CustomToast.create();
            }
            instance.display(text, false, 0);
            return;
        }
        Message msg = new Message();
        msg.what = 1366;
        msg.obj = text;
        handler.sendMessage(msg);
    }

    public static void showWithDuration(CharSequence text, int duration) {
        if (!AppContext.isEnabled()) {
            return;
        }
        if (AppContext.isMainThread()) {
            showDirect(text, duration);
            return;
        }
        Message msg = new Message();
        msg.what = 1367;
        msg.obj = text;
        msg.arg1 = duration;
        handler.sendMessage(msg);
    }

    // Implemented by subclasses
    public void makeToast() {
        throw new NullPointerException();
    }

    // Implemented by subclasses
    public void display(CharSequence text, boolean recreate, int duration) {
        throw new NullPointerException();
    }
}
