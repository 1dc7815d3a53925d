/*
 * Lazily created main-looper Handler with helpers to post work, post delayed work tagged with a
 * token, and cancel everything posted under a token. postDelayed and cancel normalise numbers and
 * strings the same way so their tokens match.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler {
    public static Handler mainHandler;

    /**
     * Creates the handler on first call and reuses it afterwards.
     */
    public static Handler getHandler() {
        if (mainHandler == null) {
            synchronized (MainThreadHandler.class){
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        return mainHandler;
    }

    /**
     * Posts without a token, so cancel cannot remove this runnable.
     */
    public static void post2(Runnable r) {
        getHandler().post(r);
    }

    /**
     * Requires a non-null token and runnable and a positive delay; the token is stored as the
     * message obj so cancel can find it.
     */
    public static void postDelayed(Object token, Runnable r, long delayMill) {
        if (token == null) {
            throw new IllegalArgumentException("tag is null");
        } else if (r == null) {
            throw new IllegalArgumentException("runnable is null");
        } else if (delayMill <= 0L) {
            throw new IllegalArgumentException("delayMill <= 0");
        } else {
            // Interned so equal numbers or strings match the same token on cancel.
            if (token instanceof Number || token instanceof CharSequence) {
                token = token.toString().intern();
            }

            // Obtaining the message with the runnable as callback makes the handler run r when the
            // delay elapses.
            Message msg = Message.obtain(getHandler(), r);
            msg.obj = token;
            getHandler().sendMessageDelayed(msg, delayMill);
        }
    }

    /**
     * Rejects null because a null token would remove every pending message on the handler.
     */
    public static void cancel(Object token) {
        if (token == null) {
            throw new IllegalArgumentException("tag is null");
        } else {
            if (token instanceof Number || token instanceof CharSequence) {
                token = token.toString().intern();
            }

            // Handler matches obj by identity, so postDelayed(42, r, 100) is removed by
            // cancel("42"), both being the interned string "42".
            getHandler().removeCallbacksAndMessages(token);
        }
    }
}
