/*
 * Supplies one lazily created scheduled thread pool for background work and submits tasks with
 * zero delay. Creation and submission both hold the class lock, so concurrent first calls build
 * only one executor.
 */
package httpdns.util;

import app.util.MiscUtils;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 执行器容器
 */
public class ExecutorHolder {

  public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

  public static ScheduledThreadPoolExecutor executor;

  public static void execute(Runnable command) {
    synchronized (ExecutorHolder.class) {
      ensureExecutor();
      // A zero-delay schedule runs the task as soon as a worker is free.
      executor.schedule(command, 0L, TimeUnit.NANOSECONDS);
    }
  }

  synchronized public static void ensureExecutor() {
    if (null == executor) {
      executor = new ScheduledThreadPoolExecutor(0, new NamedThreadFactory(),
              new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                }
              });
      executor.setMaximumPoolSize(10);
      // With a core size of 0, idle threads end after 30 seconds.
      executor.setKeepAliveTime(30L, keepAliveUnit);
    }
  }

  public static class NamedThreadFactory implements ThreadFactory {
    /**
     * Starts at 1 and is shared by every thread this factory makes, so each thread gets its own
     * number.
     */
    public final AtomicInteger counter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable action) {
      StringBuilder builder = MiscUtils.newBuilderOf("");
      String name = MiscUtils.appendNextCounter(counter, builder);
      return new Thread(action, name);
    }

  }
}
