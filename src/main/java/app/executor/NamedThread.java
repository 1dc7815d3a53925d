/*
 * Thread subclass that requires a non-null name, checked after the superclass constructor runs.
 */
package app.executor;

public final class NamedThread extends Thread {
    public NamedThread(final Runnable runnable, String threadName) {
        super(runnable, threadName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadName, "threadName");
    }
}
