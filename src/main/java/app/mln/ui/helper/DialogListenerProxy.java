/*
 * One object serves as every dialog listener, forwarding each callback to an optional delegate and
 * doing nothing when none is set. Click delegates are looked up by the which value. After
 * forwarding a dismiss, it marks itself dismissed and drops all delegates, so later callbacks do
 * nothing.
 */
package app.mln.ui.helper;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Wrapper listener that accepts nulls.
 */
public class DialogListenerProxy implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
    DialogInterface.OnShowListener, DialogInterface.OnClickListener, android.content.DialogInterface.OnKeyListener {

    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnShowListener showListener;
    public DialogInterface.OnKeyListener keyListener;
    /**
     * Set to true on dismiss; nothing in this class resets it.
     */
    public boolean dismissed = false;

    /**
     * Click listeners keyed by the clicked button or item.
     */
    public final SparseArray<DialogInterface.OnClickListener> clickListeners = new SparseArray<DialogInterface.OnClickListener>(3);

    @Override
    public void onCancel(final DialogInterface dialog) {
        if (cancelListener == null) {
            return;
        }
        cancelListener.onCancel(dialog);
    }

    @Override
    @Instrumented
    public void onClick(final DialogInterface dialog, final int which) {
        // The click is reported to the analytics agent before the delegate lookup, even when no
        // delegate is registered for which.
        VdsAgent.onClick(this, dialog, which);
        // which is a button constant (negative) or an item index (zero or more); SparseArray
        // accepts both and returns null for a missing key.
        final DialogInterface.OnClickListener clickListener = clickListeners.get(which);
        if (clickListener != null) {
            clickListener.onClick(dialog, which);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Both branches clear the same state. The delegate runs first so it still sees the proxy
        // intact.
        if (dismissListener == null) {
            dismissed = true;
            cancelListener = null;
            dismissListener = null;
            showListener = null;
            keyListener = null;
            clickListeners.clear();
            return;
        }
        dismissListener.onDismiss(dialog);
        dismissed = true;
        cancelListener = null;
        dismissListener = null;
        showListener = null;
        keyListener = null;
        clickListeners.clear();
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        if (keyListener == null) {
            // With no delegate, false leaves the key event unhandled so the dialog's own key
            // handling proceeds.
            return false;
        }
        return keyListener.onKey(dialog, keyCode, event);
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        if (showListener == null) {
            return;
        }
        showListener.onShow(dialog);
    }
}
