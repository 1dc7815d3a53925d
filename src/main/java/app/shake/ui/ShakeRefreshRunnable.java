package app.shake.ui;

import com.normelix.yo.ui.shake.YoShakeFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted task that reloads the shake users through the fragment's presenter.
 */
public final class ShakeRefreshRunnable implements Runnable {
    public final YoShakeFragment fragment;

    @Override
    public final void run() {
        YoShakeFragment this$0 = this.fragment;
        // The fragment must be non-null when the task runs.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getPresenter().loadShakeUsers();
    }

    public ShakeRefreshRunnable(YoShakeFragment fragment) {
        this.fragment = fragment;
    }
}
