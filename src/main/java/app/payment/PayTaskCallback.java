package app.payment;

import com.alipay.sdk.app.PayTask;

import e.b.a.b.g0.h_2;

/**
 * a() dismisses the pay task's loading indicator. b() does nothing.
 */
public class PayTaskCallback implements h_2.c {
    public final PayTask payTask;

    public PayTaskCallback(PayTask payTask) {
        super();
        this.payTask = payTask;
    }

    @Override
    public void a() {
        this.payTask.dismissLoading();
    }

    @Override
    public void b() {
    }
}
