/*
 * Routes cache update checks and log flushes either through the task scheduler or straight to
 * their targets, depending on a flag read from key-value storage. When dispatching is on, each
 * request is wrapped in a task entry and enqueued on the shared scheduler, and a later
 * dispatchTasks call starts it. When it is off, the work runs inline on the caller's thread.
 * removeTask clears a key's timestamp under the scheduler's lock and then asks the scheduler to
 * dispatch.
 */
package app.dispatch;

import app.cache.task.CacheStore;
import app.dispatch.scheduler.TaskScheduler;
import app.dispatch.task.CheckUpdateTask;
import app.dispatch.task.RealtimeErrorLogTask;
import app.fep.RequestParams;
import app.filelog.LogEntry;
import app.net.entry.CacheEntry;
import app.net.entry.DataEntry;
import app.storage.kv.KvFacade;

public final class DispatchRouter {

    public static final DispatchRouter INSTANCE = new DispatchRouter();
    /**
     * Read once when the class loads and false when the key is unset; the field is public and
     * non-final, so it can be reassigned later.
     */
    public static boolean dispatchEnabled = KvFacade.getBoolean("key_request_dispatch_enable", false);

    public final void sendRequest(String key, String params) {
        if (dispatchEnabled) {
            CacheEntry mkNetCacheRequest = new CacheEntry();
            mkNetCacheRequest.name = key;
            mkNetCacheRequest.url = params;
            mkNetCacheRequest.setOwner(null);
            // Code 2 is a nonzero type, so the scheduler rejects this task while another with the
            // same tag is running or waiting; priority 500 puts it ahead of log flushes at 100.
            mkNetCacheRequest.code = 2;
            mkNetCacheRequest.priority = 500;
            CheckUpdateTask mkSendRequestTask = new CheckUpdateTask(mkNetCacheRequest);
            // Enqueueing only adds the task to the waiting list; it runs at the next dispatchTasks
            // call.
            TaskScheduler.INSTANCE.enqueue(mkSendRequestTask);

        } else {
            // Without dispatch the check runs at once; a null params gets a null request argument
            // instead of a RequestParams.
            CacheStore.getInstance().checkUpdate(params, key, params != null ? new RequestParams(new Object(), key, params) : null);
        }
    }

    public final void flushLog(LogEntry mkFlushLogsRequest, String logLevel) {
        // Logs are queued only while the scheduler still holds timestamps younger than five
        // seconds; otherwise they are flushed immediately on this thread.
        if (dispatchEnabled && TaskScheduler.INSTANCE.hasActiveTasks()) {
            DataEntry mkNetDataRequest = new DataEntry();
            mkNetDataRequest.data = mkFlushLogsRequest;
            // Type 0 skips duplicate checking, so every flush request is queued even when others
            // are pending.
            mkNetDataRequest.code = 0;
            mkNetDataRequest.priority = 100;
            RealtimeErrorLogTask mkFlushLogsTask = new RealtimeErrorLogTask(mkNetDataRequest);
            TaskScheduler.INSTANCE.enqueue(mkFlushLogsTask);

        } else {
            mkFlushLogsRequest.flush();
        }
    }

    public final void removeTask(String key, boolean ignoreRunningTask) {
        if (dispatchEnabled) {
            TaskScheduler mkMKTaskExecutor = TaskScheduler.INSTANCE;
            // Locking the scheduler instance shares its monitor with enqueue, hasActiveTasks and
            // dispatchTasks, so the removal cannot interleave with their timestamp reads.
            synchronized (mkMKTaskExecutor) {
                if (key != null) {
                    if (TaskScheduler.timestamps.size() > 0) {
                        TaskScheduler.timestamps.remove(key);
                    }
                }
            }

            // Passing true skips the recent-timestamp gate in dispatchTasks; false leaves waiting
            // tasks held while any fresh timestamp remains.
            mkMKTaskExecutor.dispatchTasks(ignoreRunningTask);
        }
    }
}
