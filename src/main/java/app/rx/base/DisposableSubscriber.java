/*
 * A Reactive Streams subscriber that is also a Disposable. It keeps the first Subscription it
 * receives in an atomic reference and requests unbounded demand from it. Disposing cancels that
 * subscription and leaves the cancelled marker behind, which is what isDisposed checks. Subclasses
 * supply onNext and onError.
 */
package app.rx.base;

import app.util.CoroutineUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscription;

public abstract class DisposableSubscriber implements FlowableSubscriber, Disposable {

    public final AtomicReference<Subscription> subscription = new AtomicReference<Subscription>();

    @Override
    public final void dispose() {
        // SubscriptionHelper.cancel swaps in the shared CANCELLED marker and cancels the
        // subscription that was held, so later onSubscribe calls fail the compareAndSet.
        SubscriptionHelper.cancel(subscription);
    }

    @Override
    public final void onSubscribe(Subscription s) {
        Objects.requireNonNull(s, "next is null");
        // Only the first subscription is kept; a later one is cancelled and reported.
        boolean set;
        if (!subscription.compareAndSet(null, s)) {
            s.cancel();
            // When the reference already holds CANCELLED because dispose ran first, the new
            // subscription is cancelled silently without reporting an error.
            if (subscription.get() != SubscriptionHelper.CANCELLED) {
                String name = getClass().getName();
                CoroutineUtils.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) " + name
                        + " multiple times. Please create a fresh instance of " + name
                        + " and subscribe that to the target source instead."));
            }
            set = false;
        } else {
            set = true;
        }
        if (set) {
            // Long.MAX_VALUE asks the upstream for an unlimited number of items, so this
            // subscriber never limits the flow through backpressure.
            subscription.get().request(Long.MAX_VALUE);
        }
    }


    @Override
    public void onComplete() {
    }

    @Override
    public final boolean isDisposed() {
        return subscription.get() == SubscriptionHelper.CANCELLED;
    }
}
