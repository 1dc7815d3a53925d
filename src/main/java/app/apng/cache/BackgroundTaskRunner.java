/*
 * Runs tasks on one background HandlerThread, posting each with a delay to a handler bound to that
 * thread's looper. A task posted before the looper is ready is kept in queuedTasks, and onPrepared
 * re-posts it once the handler exists. Each task handed to the handler is recorded in pending
 * under its token. post takes the runner's lock and then the thread's lock, and onPrepared holds
 * the runner's lock while it calls post, so a flush and a concurrent post cannot interleave.
 */
package app.apng.cache;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint({"NewThread"})
public class BackgroundTaskRunner {
    // Volatile so the double-checked read in getInstance sees a fully built runner.
    public static volatile BackgroundTaskRunner instance = null;

    public LooperThread thread;
    // Tasks already handed to the handler, grouped by the token given to post; the list for a
    // token is created on its first post.
    public final Map<Object, CopyOnWriteArrayList<Runnable>> pending = Collections.synchronizedMap(new HashMap<>());
    public final CopyOnWriteArrayList<BackgroundTaskRunner.DelayedTask> queuedTasks = new CopyOnWriteArrayList<>();

    public BackgroundTaskRunner() {

        thread = new BackgroundTaskRunner.LooperThread("InfoThread", new BackgroundTaskRunner.ThreadCallback() {
            @Override
            public void onPrepared() {
                // Posts the tasks that arrived before the handler existed. Under the runner's lock,
                // which post holds, so a post that found no handler has queued its task by now.
                synchronized (BackgroundTaskRunner.this) {
                    for (BackgroundTaskRunner.DelayedTask task : queuedTasks) {
                        if (task != null) {
                            post(task.token, task.task, task.delay);
                        }
                    }
                    queuedTasks.clear();
                }
            }
        });
        // Starting here means the handler appears later, on the new thread, so the first posts may
        // land in queuedTasks.
        thread.start();
    }

    // Double-checked locking: the unlocked check skips the lock once the instance exists, and the
    // locked check keeps two threads from each creating a runner.
    public static BackgroundTaskRunner getInstance() {
        if (instance == null) {
            synchronized (BackgroundTaskRunner.class) {
                if (instance == null) {
                    instance = new BackgroundTaskRunner();
                }
            }
        }

        return instance;
    }

    // Returns false only when there is no thread; a task queued for later still returns true. The
    // delay is in milliseconds, as postDelayed takes it.
    public synchronized boolean post(Object token, Runnable task, long delay) {
        LooperThread looperThread = this.thread;
        boolean posted = false;
        if (looperThread == null) {
            return false;
        } else {
            synchronized (looperThread) {
                // The handler is null until onLooperPrepared runs; checking it under the thread's
                // lock decides between posting now and queuing.
                if (looperThread.handler != null) {
                    looperThread.handler.postDelayed(task, delay);
                    posted = true;
                }
            }
            if (posted) {
                CopyOnWriteArrayList<Runnable> tasks = this.pending.get(token);
                if (tasks == null) {
                    tasks = new CopyOnWriteArrayList<>();
                    this.pending.put(token, tasks);
                }

                tasks.add(task);
            } else {
                this.queuedTasks.add(new BackgroundTaskRunner.DelayedTask(token, task, delay));
            }

            return true;
        }
    }

    // Created on the looper thread with the no-argument constructor, so it binds to that thread's
    // looper; it runs posted Runnables and ignores messages.
    public static final class ThreadHandler extends Handler {
        public ThreadHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    public interface ThreadCallback {
        void onPrepared();
    }

    public static final class LooperThread extends HandlerThread {
        public volatile BackgroundTaskRunner.ThreadHandler handler;
        public BackgroundTaskRunner.ThreadCallback callback;

        public LooperThread(String name, BackgroundTaskRunner.ThreadCallback callback) {
            super(name);
            this.callback = callback;
        }

        @Override
        public void onLooperPrepared() {
            // Runs on the new thread once its looper exists, so the handler is built there before
            // the callback flushes the queued tasks.
            this.handler = new BackgroundTaskRunner.ThreadHandler();
            if (this.callback != null) {
                this.callback.onPrepared();
            }

        }
    }

    public static final class DelayedTask {
        public final Object token;
        public final Runnable task;
        public final long delay;

        public DelayedTask(Object token, Runnable task, long delay) {
            this.token = token;
            this.task = task;
            this.delay = delay;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (other != null && this.getClass() == other.getClass()) {
                BackgroundTaskRunner.DelayedTask that = (BackgroundTaskRunner.DelayedTask) other;
                if (this.task != null) {
                    if (!this.task.equals(that.task)) {
                        return false;
                    }
                } else if (that.task != null) {
                    return false;
                }

                return this.token != null ? this.token.equals(that.token) : that.token == null;
            } else {
                return false;
            }
        }
    }
}
