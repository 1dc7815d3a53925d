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
        // The fragment must be non-null when the task runs.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getPresenter().loadShakeUsers();
    }

    public ShakeRefreshRunnable(YoShakeFragment fragment) {
        this.fragment = fragment;
    }
}
