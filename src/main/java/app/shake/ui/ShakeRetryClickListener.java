/*
 * Each retry click goes through VdsAgent.lambdaOnClick and then asks the fragment for its
 * presenter, so the presenter current at click time does the reload rather than one kept by the
 * listener.
 */
package app.shake.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.normelix.yo.ui.shake.YoShakeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retry button that reloads the shake users through the fragment's presenter again.
 */
public final class ShakeRetryClickListener implements View.OnClickListener {
    /**
     * The fragment whose presenter serves every retry.
     */
    public final YoShakeFragment fragment;

    @Override
    public final void onClick(View view) {
        YoShakeFragment yoShakeFragment = this.fragment;
        int i = YoShakeFragment.INIT_FLAG;
        VdsAgent.lambdaOnClick(view);
        Intrinsics.checkNotNullParameter(yoShakeFragment, "this$0");
        yoShakeFragment.getPresenter().loadShakeUsers();
    }

    public ShakeRetryClickListener(YoShakeFragment fragment) {
        this.fragment = fragment;
    }
}
