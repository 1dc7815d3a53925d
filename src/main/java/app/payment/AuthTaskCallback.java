package app.payment;

import com.alipay.sdk.app.AuthTask;

import e.b.a.b.g0.h_2;

/**
 * a() forwards to the static AuthTask.a for the wrapped task. b() does nothing.
 */
public class AuthTaskCallback implements h_2.c {
    public final AuthTask authTask;

    public AuthTaskCallback(AuthTask authTask) {
        super();
        this.authTask = authTask;
    }

    @Override
    public void a() {
        AuthTask.a(this.authTask);
    }

    @Override
    public void b() {
    }
}
