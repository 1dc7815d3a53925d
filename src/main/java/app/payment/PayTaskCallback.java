/*
 * Bridges the SDK's TaskLoadingCallback to a single PayTask, which is fixed at construction and
 * never replaced, so each loading-end event acts on that same task.
 */
package app.payment;

import com.alipay.sdk.app.PayTask;

import com.alipay.sdk.app.TaskLoadingCallback;

/**
 * onLoadingEnd() dismisses the pay task's loading indicator. onLoadingStart() does nothing.
 */
public class PayTaskCallback implements TaskLoadingCallback {
    public final PayTask payTask;

    public PayTaskCallback(PayTask payTask) {
        super();
        this.payTask = payTask;
    }

    @Override
    public void onLoadingEnd() {
        this.payTask.dismissLoading();
    }

    @Override
    public void onLoadingStart() {
    }
}
