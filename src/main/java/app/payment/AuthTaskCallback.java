/*
 * Bridges the SDK's TaskLoadingCallback to a single AuthTask, which is fixed at construction and
 * never replaced, so each loading-end event acts on that same task.
 */
package app.payment;

import com.alipay.sdk.app.AuthTask;

import com.alipay.sdk.app.TaskLoadingCallback;

/**
 * onLoadingEnd() dismisses the auth task's loading indicator. onLoadingStart() does nothing.
 */
public class AuthTaskCallback implements TaskLoadingCallback {
    public final AuthTask authTask;

    public AuthTaskCallback(AuthTask authTask) {
        super();
        this.authTask = authTask;
    }

    @Override
    public void onLoadingEnd() {
        this.authTask.dismissLoading();
    }

    @Override
    public void onLoadingStart() {
    }
}
