/*
 * Runs the heartbeat task repeatedly on one background thread and keeps the latest future so that
 * stop can cancel it.
 */
package app.media

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

object ScheduledTaskManager {
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    var scheduledFuture: ScheduledFuture<*>? = null

    @JvmField
    var intervalSeconds = 10L

    /**
     * The first run comes after one second. Later runs come intervalSeconds after each run ends.
     */
    fun start() {
        scheduledFuture = executor.scheduleWithFixedDelay(HeartBeatTask.INSTANCE, 1000, intervalSeconds * 1000, TimeUnit.MILLISECONDS)
    }

    fun stop() {
        scheduledFuture?.apply {
            if (!isCancelled) {
                cancel(true)
            }
        }
    }
}
