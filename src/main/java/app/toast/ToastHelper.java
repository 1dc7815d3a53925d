/*
 * Shows toasts from any thread through one shared centered toast. Calls made on the main thread
 * show at once; others post a Message to a Handler on the main looper, which creates the shared
 * CenteredToast on first use and shows it there. appContext must be set before any instance is
 * made, and the post methods do nothing while AppContext.isEnabled() is false.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.reflect.Field;

import app.context.AppContext;
import app.log.Logger;

public class ToastHelper {

    /**
     * Shared toast for all static calls, created lazily on first use and then reused, so the
     * CenteredToast repeat filter applies across every caller.
     */
    public static ToastHelper currentToast;
    /**
     * Must be set before any ToastHelper is constructed; the constructor throws while it is null.
     */
    public static Context appContext;
    public Toast toast = null;

    public static Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // 0x555 carries text and duration and goes through showText; 0x556 carries text only
            // and is shown short; 0x557 keeps the duration like showText but without its empty
            // check or try block.
            if (msg.what == 0x555) {

                CharSequence str = (CharSequence) msg.obj;
                int duration = msg.arg1;

                showText(str, duration);
            } else if (msg.what == 0x556) {

                CharSequence str = (CharSequence) msg.obj;

                if (currentToast == null) {
                    currentToast = app.toast.CenteredToast.create();
                }

                currentToast.show(str, false, Toast.LENGTH_SHORT);

            } else if (msg.what == 0x557) {

                CharSequence str = (CharSequence) msg.obj;
                int duration = msg.arg1;

                if (currentToast == null) {
                    currentToast = app.toast.CenteredToast.create();
                }

                // The earlier duration is read before show and set again afterwards, so this
                // call's duration is used only for this show.
                int t = currentToast.toast.getDuration();
                currentToast.show(str, false, duration);
                currentToast.toast.setDuration(t);

            }

        }

    };

    public static void showText(CharSequence str, int duration) {

        // Null or empty text is dropped before any toast is created.
        if (TextUtils.isEmpty(str)) {

            return;
        }

        try {

            if (currentToast == null) {
                currentToast = app.toast.CenteredToast.create();
            }

            int t = currentToast.toast.getDuration();
            currentToast.show(str, false, duration);
            currentToast.toast.setDuration(t);

        } catch (Throwable e) {

            // Any failure while creating or showing is logged, not rethrown, so a toast never
            // breaks the caller.
            Logger.getInstance().logError(e);
        }
    }

    public static void postText(CharSequence str, int duration) {

        if (!AppContext.isEnabled()) {
            return;
        }

        if (AppContext.isMainThread()) {

            showText(str, duration);

        } else {

            // Off the main thread the text is handed to messageHandler, so the toast is built and
            // shown on the main thread.
            Message msg = Message.obtain();
            msg.what = 0x555;
            msg.obj = str;
            msg.arg1 = duration;
            messageHandler.sendMessage(msg);

        }

    }

    public static void postShortText(CharSequence str) {

        if (!AppContext.isEnabled()) {
            return;
        }

        if (AppContext.isMainThread()) {

            // This main-thread path has no empty-text check and no try block, unlike showText.
            if (currentToast == null) {
                currentToast = app.toast.CenteredToast.create();
            }

            currentToast.show(str, false, Toast.LENGTH_SHORT);

        } else {

            Message msg = new Message();
            msg.what = 0x556;
            msg.obj = str;
            messageHandler.sendMessage(msg);

        }

    }

    public ToastHelper() {

        // createToast at the end needs appContext, so the check comes first.
        if (appContext == null) {

            throw new RuntimeException("Showner not been activated. You must call "

                    + "'doEnable(Context c)' method before");
        }

        createToast();
    }

    public void createToast() {

        // Each call replaces toast with a new empty short toast; holders of the old Toast object
        // keep the old one.
        toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);

        // On Android 7.1 the toast's internal handler is wrapped so a BadTokenException does not crash the app
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                // Reflection reads Toast's mTN, then its mHandler, and puts a SafeHandler wrapping
                // that handler in its place.
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                Object tnObj = tnField.get(toast);
                Field handlerField = tnObj.getClass().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                Object handlerObj = handlerField.get(tnObj);
                handlerField.set(tnObj, new SafeHandler((Handler) handlerObj));
            } catch (NoSuchFieldException e) {
                MDLog.printErrStackTrace(ToastHelper.class.getSimpleName(), e);
            } catch (IllegalAccessException e) {
                MDLog.printErrStackTrace(ToastHelper.class.getSimpleName(), e);
            } catch (Throwable e) {
                MDLog.printErrStackTrace(ToastHelper.class.getSimpleName(), e);
            }
        }
    }

    public void show(CharSequence str, boolean forceCreateNewToast, int duration) {
        try {
            // Without forceCreateNewToast the existing toast is reused and only its text and
            // duration change.
            if (forceCreateNewToast) {

                createToast();
            }
            toast.setText(str);
            toast.setDuration(duration);
            Toast localToast = toast;
            localToast.show();
            VdsAgent.showToast(localToast);

        } catch (Throwable e) {

        }
    }


    /**
     * Handler that forwards each message to the wrapped handler and catches only
     * WindowManager.BadTokenException; any other exception still propagates.
     */
    public static class SafeHandler extends Handler {
        public Handler delegate;

        public SafeHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                this.delegate.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
                MDLog.printErrStackTrace(ToastHelper.class.getSimpleName(), e);
            }
        }
    }

}
