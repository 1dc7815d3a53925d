package app.rx.base;

import app.util.CoroutineUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import s.a.h.d;
import s.a.j.i.e_2;

import z.e.c;

/**
 * Subscriber that keeps at most one subscription and exposes it as a disposable.
 */
public class DisposableSubscriber implements s.a.b, s.a.g.b {

    public final AtomicReference<c> subscription = new AtomicReference<c>();

    @Override
    public final void a() {
        e_2.a(subscription);
    }

    @Override
    public final void b(c s) {
        Objects.requireNonNull(s, "next is null");
        // Only the first subscription is kept; a later one is cancelled and reported.
        boolean set;
        if (!subscription.compareAndSet(null, s)) {
            s.cancel();
            // A duplicate arriving after disposal, when the slot holds CANCELLED, is cancelled
            // quietly. Any other duplicate is reported as an error.
            if (subscription.get() != e_2.CANCELLED) {
                String name = getClass().getName();
                CoroutineUtils.onError(new d("It is not allowed to subscribe with a(n) " + name
                        + " multiple times. Please create a fresh instance of " + name
                        + " and subscribe that to the target source instead."));
            }
            set = false;
        } else {
            set = true;
        }
        if (set) {
            // Long.MAX_VALUE requests an unbounded number of items, and only for the first
            // subscription.
            subscription.get().g(Long.MAX_VALUE);
        }
    }


    @Override
    public void onComplete() {
    }

    @Override
    public final boolean e() {
        // True once the stored subscription has been replaced by CANCELLED.
        return subscription.get() == e_2.CANCELLED;
    }
}
