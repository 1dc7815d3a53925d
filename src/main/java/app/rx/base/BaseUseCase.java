package app.rx.base;

import com.google.common.base.Preconditions;

import java.util.Objects;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.rx.contract.BackgroundExecutor;
import app.rx.contract.SchedulerProvider;

/**
 * Parent Use Case for a Rx. You can subclass this if you want to use Rx for the data source.
 */
public abstract class BaseUseCase<T, Params> {

    public final BackgroundExecutor executor;
    public final SchedulerProvider schedulerProvider;
    public final CompositeDisposable disposables;

    public BaseUseCase(BackgroundExecutor executor, SchedulerProvider schedulerProvider) {
        this.executor = executor;
        this.schedulerProvider = schedulerProvider;

        /*
          Disposables contains all the reference to any disposable operation that has been launched.
          When we clear the struct (deleting every Disposable) we will also be stopping all these
          operations.
         */
        this.disposables = new CompositeDisposable();
    }

    /** Disposes every subscription added so far, unless already disposed. */
    public void dispose() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Subscribes the given subscriber, which must also be a disposable, to the flowable of this use case.
     * The work runs on the executor and is observed on the provided scheduler.
     *
     * @param paramsRx Parameters (Optional) used to build/execute this use case.
     * @param useCaseSubscriber The subscriber which will be listening to the emission of this use case.
     */
    public final <E extends org.reactivestreams.Subscriber<? super T>> void subscribe(E useCaseSubscriber, Params paramsRx) {
        // The check runs before createFlowable, so a subscriber that cannot be disposed fails with
        // IllegalArgumentException before any work is built.
        Preconditions.checkArgument(Disposable.class.isInstance(useCaseSubscriber),"subscriber cannot be cast to Disposable");
        Flowable<T> rxFlowable = createFlowable(paramsRx);
        // Subscription work runs on the background executor, not on the calling thread.
        Flowable<T> subscribedOn = rxFlowable.subscribeOn(Schedulers.from(executor));
        Scheduler scheduler = schedulerProvider.scheduler();
        int bufferSize = Flowable.bufferSize();
        // A null scheduler or an invalid buffer size fails here, before anything is subscribed.
        Objects.requireNonNull(scheduler, "scheduler is null");
        subscribedOn.observeOn(scheduler, true, bufferSize).subscribe(useCaseSubscriber);
        // ensure the Disposable gets added to the disposables
        Disposable rxDisposable = (Disposable) useCaseSubscriber;
        // The subscriber is tracked only after subscribing, so dispose() also cancels work that
        // has already started.
        disposables.add(rxDisposable);
    }

    /**
     * Creates the flowable that this use case wraps.
     * Override this method to get the use case working.
     *
     * @param paramsRx The parameters (Optional) used to build/execute this use case.
     */
    public abstract Flowable<T> createFlowable(Params paramsRx);
}
