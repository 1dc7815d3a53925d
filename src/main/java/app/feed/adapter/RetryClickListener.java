/*
 * Runs the onClick function held by the bound EmptyStateItem on every tap. There is no quick-tap
 * filter, so each tap invokes it once.
 */
package app.feed.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

import kotlin.jvm.internal.Intrinsics;

public final class RetryClickListener implements View.OnClickListener {

    public final EmptyStateItem target;

    public RetryClickListener(EmptyStateItem target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        EmptyStateItem target = this.target;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(target, "this$0");
        target.onClick.invoke();
    }
}
