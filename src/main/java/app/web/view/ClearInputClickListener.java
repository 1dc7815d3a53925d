/*
 * Click handler for the test page's clear button. It empties the URL input field through the
 * activity's view binding, and fails fast if the activity has not assigned the binding yet.
 */
package app.web.view;

import android.view.View;

import com.talvetra.mk.bussiness.ui.MKWebTestActivity;

import app.core.mk.setup.databinding.LayoutButtonsBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ClearInputClickListener implements View.OnClickListener {

    public final MKWebTestActivity activity;

    public ClearInputClickListener(MKWebTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        clearInput(this.activity, v);
    }

    private static final void clearInput(MKWebTestActivity activity, View v) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // binding stays null until the activity assigns it, so a click before then throws
        // UninitializedPropertyAccessException instead of a NullPointerException.
        LayoutButtonsBinding mK_webviewLayoutButtonsBinding = activity.binding;
        if (mK_webviewLayoutButtonsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        mK_webviewLayoutButtonsBinding.url.setText("");
    }
}
