// Stand-in for the Alipay SDK's internal callback of a pay/auth task's loading step (minified
// e.b.a.b.g0.h_2.c in app/payment): told when the step ends and when it starts. No Alipay app here.
package com.alipay.sdk.app;

public interface TaskLoadingCallback {
    void onLoadingEnd();

    void onLoadingStart();
}
