package app.rx.contract;

import io.reactivex.Scheduler;

/**
 * Allows providing different types of {@link Scheduler}s.
 */
public interface SchedulerProvider {

    /**
     * Scheduler on which BaseUseCase delivers results to its subscriber.
     */
    Scheduler scheduler();
}
