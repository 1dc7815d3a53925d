/*
 * Scheduled thread pool whose constructor also applies a maximum pool size and keep-alive time on
 * top of the core size, thread factory and rejection handler.
 */
package app.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ConfigurableScheduledExecutor extends ScheduledThreadPoolExecutor {
    public ConfigurableScheduledExecutor(final String name, int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, threadFactory, handler);
        this.setMaximumPoolSize(maxPoolSize);
        // Keep-alive sets how long idle threads wait before they exit.
        this.setKeepAliveTime(keepAliveTime, unit);
    }
}
