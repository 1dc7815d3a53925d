/*
 * Orders tasks by priority with the highest first, by comparing the second task's priority against
 * the first.
 */
package app.dispatch.scheduler;

import app.dispatch.task.Task;
import app.util.CoroutineUtils;

import java.util.Comparator;

public final class TaskPriorityComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return CoroutineUtils.compareValues(((Task) t2).getPriority(), ((Task) t).getPriority());
    }
}
