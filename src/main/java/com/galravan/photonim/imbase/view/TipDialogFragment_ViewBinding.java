/*
 * Fills the TextView fields of a TipDialogFragment from a given view tree and sends clicks on the
 * cancel and confirm views to the fragment's onCancelClick and onConfirmClick. The constructor
 * does all lookups and wiring. unbind undoes it and may run only once.
 */
package com.galravan.photonim.imbase.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galravan.photonim.imbase.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TipDialogFragment_ViewBinding implements Unbinder {
    private TipDialogFragment target;

    /**
     * Kept only so unbind can remove these views' click listeners after the target's fields are
     * nulled.
     */
    private View cancelView;
    private View confirmView;

    public TipDialogFragment_ViewBinding(final TipDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.castView(Utils.findRequiredView(source, R.id.tvContent, "field 'tvContent'"), R.id.tvContent, "field 'tvContent'", TextView.class);
        // One lookup serves both the field and the click binding, and the description names both
        // for the error raised when the view is missing.
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancelClick'");
        target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        // The debouncing listener ignores repeat clicks in quick succession, so a double tap calls
        // the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onConfirmClick'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        TipDialogFragment target = this.target;
        // Because target is nulled below, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.tvCancel = null;
        target.tvConfirm = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
