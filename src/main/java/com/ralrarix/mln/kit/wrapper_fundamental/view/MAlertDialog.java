/*
 * Wraps an AppCompat AlertDialog so that the show, dismiss, cancel, key and button-click listeners
 * set through its own methods all go through one DialogListenerProxy. The dialog also copies its
 * cancel flags into public fields. Caller listeners are parked in slots on that proxy, and the
 * proxy itself is what the platform sees. Custom content is placed inside a freshly inflated
 * generic layout. show and dismiss catch and log their exceptions, and outside touches are tested
 * against the window's decor view before the dialog is cancelled.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.R;

import app.mln.ui.helper.DialogButtonStyler;
import app.mln.ui.helper.DialogListenerProxy;

public class MAlertDialog extends AlertDialog implements View.OnClickListener {

    /**
     * These fields copy the platform cancel flags and are kept in sync by the setCancelable and
     * setCanceledOnTouchOutside overrides; onTouchEvent checks them together with
     * outsideTouchable.
     */
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = false;
    public boolean outsideTouchable = true;
    /**
     * When this is false, the next onClick skips dismissing once and then sets it back to true.
     */
    public boolean dismissOnClick = true;
    public ViewGroup contentLayout = null;
    /**
     * This single proxy is registered with the platform for every listener kind; the setters below
     * store caller listeners in its slots unless its dismissed flag is set.
     */
    public final DialogListenerProxy listeners = new DialogListenerProxy();

    public MAlertDialog(Context context) {
        super(context, R.style.AlertDialogStyle);

        // Stretches the window to full width and lets its height follow the content.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        setCancelable(true);
        // This replaces the field default of false, so cancelling on an outside touch starts
        // enabled.
        setCanceledOnTouchOutside(true);
        setTitle(R.string.dialog_title_alert);

        // The styler fills the initial show-listener slot; a later setOnShowListener call with a
        // non-proxy listener replaces it.
        DialogButtonStyler showListener = new DialogButtonStyler(this);
        if (!listeners.dismissed)
            listeners.showListener = showListener;

        // Because the proxy itself is passed, these calls reach the platform unchanged, since the
        // overrides below rewrap only non-proxy listeners.
        setOnShowListener(listeners);
        setOnDismissListener(listeners);
    }


    //### Wrapper

    public void addButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // A caller listener is stored under its button id and the proxy is installed in its place;
        // a proxy passed in is used as is. If the proxy is dismissed, the caller listener is
        // dropped but the proxy is still installed.
        if (!(listener instanceof DialogListenerProxy))
        {
            if (!listeners.dismissed)
                listeners.clickListeners.put(which, listener);

            listener = listeners;
        }

        setButton(which, text, listener);
    }

    @Override
    public void setContentView(View contentView) {
        // Each call inflates a fresh copy of the generic layout, so content set earlier is
        // discarded along with its old root.
        int customLayout = R.layout.common_dialog_generic;
        View viewRoot = getLayoutInflater().inflate(customLayout, null);

        // Swaps the controller's view for the generic layout (setView clears the layout id and
        // the spacing flag, so that inflated view is the one installed).
        setView(viewRoot);

        contentLayout = viewRoot.findViewById(R.id.dialog_layout_content);
        contentLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(contentLayout, View.VISIBLE);

        // Removes any children that the layout resource itself declares, leaving contentView as
        // the only child.
        if (contentLayout.getChildCount() > 0)
            contentLayout.removeAllViews();

        contentLayout.addView(contentView);
    }

    @Override
    public void show() {
        try {
            super.show(); // 捕捉在show的时候崩溃的问题
            VdsAgent.showDialog(this);
        } catch (Exception e) {
            MDLog.e("dialog show exception", e.getMessage());
        }

        // The message view exists only once show has built the window content, and it is set to
        // 16sp on every call.
        TextView messageView = getWindow().findViewById(android.R.id.message);
        if (messageView != null)
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.f);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss(); // 捕捉在dismiss的时候崩溃的问题
        } catch (Exception e) {
            MDLog.e("dialog dismiss exception", e.getMessage());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        if (dismissOnClick) dismiss();
        else dismissOnClick = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An ACTION_DOWN reaching this handler outside the dialog's bounds cancels the dialog.
        if (cancelable && outsideTouchable && canceledOnTouchOutside) {
            final int realAction = event.getAction();
            if (realAction == MotionEvent.ACTION_DOWN && isOutOfBounds(event)) {
                // cancel() dispatches the cancel listener through the proxy before dismissing;
                // returning true consumes the touch.
                cancel();
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are relative to the decor view, and the box is widened by the window touch slop.
     * With a slop of 16 and a width of 1080, x = -10 and x = 1090 count as inside, while x = -20
     * and x = 1097 count as outside.
     */
    private boolean isOutOfBounds(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }


    //### Wrapper

    @Override
    public void setTitle(int titleId) {
        // Resolves the id and goes through the CharSequence overload, so an empty string resource
        // is ignored as well.
        setTitle(getContext().getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Empty titles are ignored.
        if (!TextUtils.isEmpty(title)) super.setTitle(title);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        // Uses the same wrapping as addButton: a caller listener fills the proxy's show slot and
        // the proxy is registered. The three setters below follow the same rule for their own
        // slots.
        if (!(listener instanceof DialogListenerProxy))
        {
            if (!listeners.dismissed)
                listeners.showListener = listener;

            listener = listeners;
        }

        super.setOnShowListener(listener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        if (!(listener instanceof DialogListenerProxy))
        {
            if (!listeners.dismissed)
                listeners.dismissListener = listener;

            listener = listeners;
        }

        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        if (!(listener instanceof DialogListenerProxy))
        {
            if (!listeners.dismissed)
                listeners.keyListener = listener;

            listener = listeners;
        }

        super.setOnKeyListener(listener);
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        if (!(listener instanceof DialogListenerProxy))
        {
            if (!listeners.dismissed)
                listeners.cancelListener = listener;

            listener = listeners;
        }

        super.setOnCancelListener(listener);
    }
}
