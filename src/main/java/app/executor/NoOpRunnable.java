/*
 * Shared Runnable whose run does nothing, usable as a placeholder task.
 */
package app.executor;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
    }
}
