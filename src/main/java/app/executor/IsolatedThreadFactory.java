/*
 * Thread factory for the isolated pool: each thread is a NamedThread named from a "MMIsolated #"
 * prefix plus a counter value, at maximum priority.
 */
package app.executor;

import app.util.MiscUtils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class IsolatedThreadFactory implements ThreadFactory {
    /**
     * Static, so numbering is shared by all factory instances; it starts at 1.
     */
    public static final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(final Runnable runnable) {
        final StringBuilder builder = MiscUtils.newBuilderOf("MMIsolated #");
        final String name = MiscUtils.appendNextCounter(threadCounter, builder);
        final NamedThread thread = new NamedThread(runnable, name);
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
