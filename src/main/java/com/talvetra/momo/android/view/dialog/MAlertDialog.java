/*
 * An AlertDialog that fills the screen width and sends every show, dismiss, cancel, key and
 * button-click listener through one shared ListenerDelegate, while logging instead of throwing
 * when show or dismiss fails. The constructor registers the delegate as the show and dismiss
 * listener. Each listener setter stores the caller's listener in the delegate, unless the delegate
 * is locked, and then registers the delegate itself. setContentView swaps the controller's custom
 * view for an inflated generic layout that wraps the caller's view. Cancelling on an outside touch
 * is decided by this class's own flags, which the cancel setters keep in step with the base
 * dialog.
 */
package com.talvetra.momo.android.view.dialog;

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

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.galravan.mdlog.MDLog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talvetra.momo.android.R;

import core.app.view.dialog.alert.event.ListenerDelegate;
import core.app.view.dialog.alert.event.ListenerResolver;

public class MAlertDialog extends AlertDialog implements View.OnClickListener {
    /**
     * 是否响应手机的back键，默认为响应
     */
    public boolean cancelable = true;

    /**
     * 是否响应对话框外面的点击事件，默认为响应
     */
    public boolean canceledOnTouchOutside = false;

    /**
     * 是否允许通过触摸取消对话框
     */
    public boolean cancelOnTouchEnabled = true;

    /**
     * When true, onClick dismisses the dialog; when false, one click is skipped and the flag
     * resets to true, so setting it false covers only the next click.
     */
    public boolean dismissOnClick = true;

    /**
     * Stays null until setContentView runs; after that it holds the caller's view.
     */
    public ViewGroup contentContainer = null;

    /**
     * While the delegate is locked, setter calls leave its stored listeners unchanged but still
     * register the delegate with the base dialog.
     */
    public final ListenerDelegate listenerDelegate = new ListenerDelegate();

    public MAlertDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        // Width matches the parent and height wraps the content, so the dialog spans the screen
        // width.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Both calls go through the overrides below, so the public fields end up true, including
        // canceledOnTouchOutside, which is declared false.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Goes through setTitle(CharSequence), so an empty string resource leaves the title unset.
        setTitle(R.string.dialog_title_alert);
        // The resolver becomes the default show listener, unless a locked delegate already holds
        // one.
        ListenerResolver resolver = new ListenerResolver(this);
        if (!listenerDelegate.locked) {
            listenerDelegate.showListener = resolver;
        }
        setOnShowListener(listenerDelegate);
        setOnDismissListener(listenerDelegate);
    }

    @Override
    public void setContentView(View view) {
        // A fresh generic layout is inflated on every call, so content set earlier is dropped
        // along with the old root.
        View root = getLayoutInflater().inflate(R.layout.common_dialog_generic, null);
        // A zero layout id makes the controller use mView, and clearing the spacing flag stops it
        // from adding custom padding.
        AlertController alert = mAlert;
        alert.mView = root;
        alert.mViewLayoutResId = 0;
        alert.mViewSpacingSpecified = false;
        contentContainer = (ViewGroup) root.findViewById(R.id.dialog_layout_content);
        contentContainer.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(contentContainer, View.VISIBLE);
        // Removes any children the layout brings along, so the caller's view is the only child.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        contentContainer.addView(view);
    }

    /**
     * which is the AlertDialog button constant; a second call with the same which overwrites the
     * listener stored for that button.
     */
    public void addButton(int which, CharSequence title, DialogInterface.OnClickListener listener) {
        if (!(listener instanceof ListenerDelegate)) {
            if (!listenerDelegate.locked) {
                listenerDelegate.clickListeners.put(which, listener);
            }
            listener = listenerDelegate;
        }
        mAlert.setButton(which, title, listener, null, null);
    }

    @Override
    public void dismiss() {
        // Failures are swallowed and only the exception message is logged, so callers never see
        // them.
        try {
            super.dismiss();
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
        // Needs all three flags; an ACTION_DOWN outside the window cancels and consumes the event.
        if (cancelable && cancelOnTouchEnabled && canceledOnTouchOutside
                && event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(event)) {
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Touch coordinates are relative to the window, and the window touch slop widens the bounds:
     * with slop 8 and a decor width of 1080, x = 1088 counts as inside and x = 1089 as outside.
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

    @Override
    public void setCancelable(boolean cancelable) {
        // Mirrors the value into the public field that onTouchEvent reads.
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        // A ListenerDelegate is passed straight through; any other listener is stored first and
        // then replaced by the delegate, as in the other setters.
        if (!(listener instanceof ListenerDelegate)) {
            if (!listenerDelegate.locked) {
                listenerDelegate.cancelListener = listener;
            }
            listener = listenerDelegate;
        }
        super.setOnCancelListener(listener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        if (!(listener instanceof ListenerDelegate)) {
            if (!listenerDelegate.locked) {
                listenerDelegate.dismissListener = listener;
            }
            listener = listenerDelegate;
        }
        super.setOnDismissListener(listener);
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        if (!(listener instanceof ListenerDelegate)) {
            if (!listenerDelegate.locked) {
                listenerDelegate.keyListener = listener;
            }
            listener = listenerDelegate;
        }
        super.setOnKeyListener(listener);

    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        if (!(listener instanceof ListenerDelegate)) {
            if (!listenerDelegate.locked) {
                listenerDelegate.showListener = listener;
            }
            listener = listenerDelegate;
        }
        super.setOnShowListener(listener);
    }

    @Override
    public void setTitle(int resId) {
    	setTitle(getContext().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null or empty title is ignored, so the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            super.setTitle(title);
        }
    }
    
    @Override
    public void show() {
    	// A failed show is only logged, and the message sizing below still runs.
    	try {
	    	super.show();
	    	VdsAgent.showDialog(this);
        } catch (Exception e) {
            MDLog.e("dialog show exception", e.getMessage());
        }
        // Sets the standard message view to 16sp, if the layout has one.
        TextView txt = (TextView) getWindow().findViewById(android.R.id.message);
        if (txt != null) {
            txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
    }
}
