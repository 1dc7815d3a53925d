/*
 * Click handler that closes the WebViewActivity it was built with by calling finish on it.
 */
package app.web.view;

import android.view.View;

import com.talvetra.mk.bussiness.ui.WebViewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CloseWebViewClickListener implements View.OnClickListener {

    public final WebViewActivity activity;

    public CloseWebViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        close(this.activity, v);
    }

    private static final void close(WebViewActivity activity, View v) {
        // Throws at once if the captured activity is null, before finish is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }
}
