package app.rx.base;

import com.google.common.base.Preconditions;

import java.util.Objects;

import s.a.e_2;
import s.a.j.e.a.h_2;
import s.a.j.g.d;

import app.rx.contract.BackgroundExecutor;
import app.rx.contract.SchedulerProvider;

/**
 * Parent Use Case for a Rx. You can subclass this if you want to use Rx for the data source.
 */
public abstract class BaseUseCase<T, Params> {

    public final BackgroundExecutor executor;
    public final SchedulerProvider schedulerProvider;
    public final s.a.g.a disposables;

    public BaseUseCase(BackgroundExecutor executor, SchedulerProvider schedulerProvider) {
        this.executor = executor;
        this.schedulerProvider = schedulerProvider;

        /*
          Disposables contains all the reference to any disposable operation that has been launched.
          When we clear the struct (deleting every Disposable) we will also be stopping all these
          operations.
         */
        this.disposables = new s.a.g.a();
    }

    /** Disposes every subscription added so far, unless already disposed. */
    public void dispose() {
        if (!disposables.b) {
            disposables.a();
        }
    }

    /**
     * Subscribes the given subscriber, which must also be a disposable, to the flowable of this use case.
     * The work runs on the executor and is observed on the provided scheduler.
     *
     * @param paramsRx Parameters (Optional) used to build/execute this use case.
     * @param useCaseSubscriber The subscriber which will be listening to the emission of this use case.
     */
    public final <E extends z.e.b<? super T>> void subscribe(E useCaseSubscriber, Params paramsRx) {
        // The check runs before createFlowable, so a subscriber that cannot be disposed fails with
        // IllegalArgumentException before any work is built.
        Preconditions.checkArgument(s.a.g.b.class.isInstance(useCaseSubscriber),"subscriber cannot be cast to Disposable");
        s.a.a<T> rxFlowable = createFlowable(paramsRx);
        // Subscription work runs on the background executor, not on the calling thread.
        s.a.a<T> subscribedOn = rxFlowable.e(new d(executor));
        e_2 scheduler = schedulerProvider.scheduler();
        int bufferSize = s.a.a.a_4;
        // A null scheduler or an invalid buffer size fails here, before anything is subscribed.
        Objects.requireNonNull(scheduler, "scheduler is null");
        s.a.j.b.b.a(bufferSize, "bufferSize");
        new h_2<>(subscribedOn, scheduler, true, bufferSize).c(useCaseSubscriber);
        // ensure the Disposable gets added to the disposables
        s.a.g.b rxDisposable = (s.a.g.b) useCaseSubscriber;
        // The subscriber is tracked only after subscribing, so dispose() also cancels work that
        // has already started.
        disposables.c(rxDisposable);
    }

    /**
     * Creates the flowable that this use case wraps.
     * Override this method to get the use case working.
     *
     * @param paramsRx The parameters (Optional) used to build/execute this use case.
     */
    public abstract s.a.a<T> createFlowable(Params paramsRx);
}
