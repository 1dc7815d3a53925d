package app.click;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that asks the given ReloadInterceptor to reload.
 */
public final class InvokeOnClick implements View.OnClickListener {
    public final ReloadInterceptor callback;

    public InvokeOnClick(ReloadInterceptor callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        ReloadInterceptor interceptor = this.callback;
        // Tracking is reported before reload runs, so it is recorded even if the reload throws.
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(interceptor, "this$0");
        interceptor.getReload().invoke();
    }
}
