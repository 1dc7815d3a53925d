package app.rx.contract;

import s.a.e_2;

/**
 * Allows providing different types of {@link e_2}s.
 */
public interface SchedulerProvider {

    /**
     * Scheduler on which BaseUseCase delivers results to its subscriber.
     */
    e_2 scheduler();
}
