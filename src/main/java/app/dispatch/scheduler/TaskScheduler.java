/*
 * Holds the waiting and running task lists and moves tasks from one to the other, with at most
 * five running at once. enqueue adds a task unless one with the same tag is already waiting or
 * running, and flags a re-sort when the new task would break descending priority order.
 * dispatchTasks sorts if flagged, fills the free running slots from the head of the waiting list
 * and launches them together in one coroutine. A finished task calls finishTask, which frees its
 * slot and dispatches again. A map of key timestamps, pruned after five seconds, can hold back
 * dispatching.
 */
package app.dispatch.scheduler;

import android.os.SystemClock;

import com.galravan.mdlog.MDLog;

import app.util.StringUtils;
import app.dispatch.task.Task;
import app.executor.DispatcherProvider;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

import kotlin.collections.CollectionsKt;

/**
 * 调度器
 *
 */

public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
    /**
     * Maps keys to SystemClock.uptimeMillis readings; hasActiveTasks drops entries more than 5000
     * ms old, and any remaining entry blocks normal dispatching.
     */
    public static volatile LinkedHashMap<String, Long> timestamps = new LinkedHashMap<>();
    public static volatile List<Task> waitingTasks = new ArrayList<>();
    public static volatile List<Task> runningTasks = new ArrayList<>();
    /**
     * Set by enqueue and cleared by dispatchTasks after sorting, so the sort runs only after an
     * out-of-order task was added.
     */
    public static AtomicBoolean sortPending = new AtomicBoolean(false);
    /**
     * Parent job added to the context of every launched batch.
     */
    public static final Job scope = CoroutineUtils.createJob(null);

    public final synchronized void enqueue(Task task) {
        if (INSTANCE.isNewTask(task)) {
            // waiting tasks are kept sorted by descending priority
            if (waitingTasks.size() > 0 && task.getPriority() > CollectionsKt.last(waitingTasks).getPriority()) {
                sortPending.set(true);
            }
            waitingTasks.add(task);
        }
    }

    public final boolean isNewTask(Task task) {
        String tag = task.getTag();
        // Type 0 tasks are never deduplicated, so identical log flushes can all queue.
        if (task.getType() == 0) {
            return true;
        } else {
            Task runningTask = null;
            Iterator<Task> iterator = runningTasks.iterator();
            while (iterator.hasNext()) {
                Task next = iterator.next();
                // Tags are compared through areEqual; a match in the running list rejects the task
                // without scanning the waiting list.
                if (StringUtils.areEqual(next.getTag(), tag)) {
                    runningTask = next;
                    break;
                }
            }

            if (runningTask == null) {
                Task waitingTask = null;
                Iterator<Task> iterator2 = waitingTasks.iterator();
                while (iterator2.hasNext()) {
                    Task next = iterator2.next();
                    if (StringUtils.areEqual(next.getTag(), tag)) {
                        waitingTask = next;
                        break;
                    }
                }
                return waitingTask == null;
            }
            return false;
        }
    }

    public final synchronized boolean hasActiveTasks() {
        if (hasTimestamps()) {
            Set<Map.Entry<String, Long>> linkedHashMap = timestamps.entrySet();
            for (Iterator<Map.Entry<String, Long>> iterator = linkedHashMap.iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Long> entry = iterator.next();
                // An entry is stale once more than 5000 ms of uptime have passed since its value;
                // removal goes through the iterator so the loop does not throw a
                // ConcurrentModificationException.
                if (SystemClock.uptimeMillis() - entry.getValue() > 5000) {
                    iterator.remove();
                }
            }
        }
        // Checked again after pruning, so the answer counts only fresh entries.
        return hasTimestamps();
    }

    public final synchronized void dispatchTasks(boolean ignoreRunningTask) {
        try {
            // Dispatch goes ahead when no fresh timestamp exists or the caller passed true, at
            // least one task waits, and fewer than five run. Example: with 3 running and 4
            // waiting, the first 2 waiting tasks start.
            if (!(hasActiveTasks() && !ignoreRunningTask) && waitingTasks.size() > 0 && runningTasks.size() < 5) {
                ArrayList<Task> excTasks = new ArrayList<>();
                if (sortPending.get()) {
                    List<Task> list = waitingTasks;
                    if (list.size() > 1) {
                        CoroutineUtils.sortWith(list, new TaskPriorityComparator<Task>());
                    }
                    sortPending.set(false);
                }
                // The loop condition rechecks the running count after each move, which caps the
                // running list at five.
                for (Iterator<Task> iterator = waitingTasks.iterator(); iterator.hasNext() && runningTasks.size() < 5; ) {
                    Task mkBaseTask = iterator.next();
                    excTasks.add(mkBaseTask);
                    runningTasks.add(mkBaseTask);
                }
                // Removing after the loop keeps the iterator valid; the moved tasks already sit in
                // runningTasks, so they count as running before they actually start.
                waitingTasks.removeAll(excTasks);
                if (excTasks.size() > 0) {
                    // Tasks run on the provider's dispatcher combined with the shared job; all
                    // moved tasks go into one ExecuteTasksAction and so run one after another.
                    CoroutineContext mKCoroutineDispatcher = DispatcherProvider.getDispatcher().plus(scope);
                    CoroutineUtils.launch(CoroutineUtils.createScope(mKCoroutineDispatcher), DispatcherProvider.getRightNowDispatcher(), null, new ExecuteTasksAction(excTasks, null));
                }
            }
        } catch (Throwable e2) {
            // Any failure is logged and swallowed, so callers never see an exception and the lists
            // keep whatever state they had reached.
            MDLog.printErrStackTrace("MKTaskExecutor", e2);
        }
    }

    /** Takes a finished task off the running list, releases it and lets the waiting tasks run. */
    public final void finishTask(Task task) {
        // Only the list removal is locked; release and the re-dispatch follow outside this block,
        // and dispatchTasks takes the lock again itself.
        synchronized (this) {
            runningTasks.remove(task);
        }
        task.release();
        // False keeps the fresh-timestamp gate, so waiting tasks stay held while a recent
        // timestamp exists.
        dispatchTasks(false);
    }

    public final boolean hasTimestamps() {
        return timestamps.size() > 0;
    }

}
