package app.rx.contract;

import java.util.concurrent.Executor;

/**
 * Marker interface for an {@link Executor}.
 **/
public interface BackgroundExecutor extends Executor {
}
