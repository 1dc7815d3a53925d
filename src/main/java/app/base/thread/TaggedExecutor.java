package app.base.thread;

import app.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * Runs tasks on a background pool by tag, so that every task of a tag can be cancelled at once.
 */
public class TaggedExecutor {
    public final Map<Object, List<Future<?>>> futures = new ConcurrentHashMap<>();

    public void execute(Object tag, Runnable task) {
        Future<?> future = TaskExecutor.submit(2, task);
        synchronized (futures) {
            List<Future<?>> list = futures.get(tag);
            if (list == null) {
                list = new ArrayList<>();
                futures.put(tag, list);
            }
            for (Iterator<Future<?>> it = list.iterator(); it.hasNext(); ) {
                if (it.next().isDone()) it.remove();
            }
            list.add(future);
        }
    }

    /** A task not started yet never runs; a running one is interrupted. */
    public void cancel(Object tag) {
        List<Future<?>> list;
        synchronized (futures) {
            list = futures.remove(tag);
        }
        if (list != null) {
            for (Future<?> future : list) {
                future.cancel(true);
            }
        }
    }
}
