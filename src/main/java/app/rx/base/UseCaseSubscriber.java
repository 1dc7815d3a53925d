package app.rx.base;

/**
 * Subscriber of a use case's single result: each item goes to onSuccess, a failure to onError.
 */
public abstract class UseCaseSubscriber<T> extends DisposableSubscriber {

    @Override
    @SuppressWarnings("unchecked")
    public final void onNext(Object value) {
        onSuccess((T) value);
    }

    public abstract void onSuccess(T value);
}
