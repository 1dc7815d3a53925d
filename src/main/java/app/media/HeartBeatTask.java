/*
 * Sends a heartbeat request on each scheduled run and lets the server's reply set how often it
 * runs. The interval and the pending future are static fields of ScheduledTaskManager, which run
 * reads and replaces, rescheduling INSTANCE on that manager's executor.
 */
package app.media;

import app.feed.api.FeedApi;
import app.net.ApiClient;

import com.normelix.yo.net.ApiResponse;
import com.normelix.yo.ui.feed.data.HeartBeat;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class HeartBeatTask implements Runnable {

    public static final HeartBeatTask INSTANCE = new HeartBeatTask();

    @Override
    public final void run() {
        ScheduledTaskManager manager = ScheduledTaskManager.INSTANCE;
        Long interval = null;
        try {
            // The call blocks the executor thread. Any network or parsing failure lands in the
            // catch below and leaves the schedule as it was.
            ApiResponse<HeartBeat> body = ApiClient.INSTANCE.create(FeedApi.class).sendHeartBeat().execute().body();
            if (body != null) {
                HeartBeat data = body.data();
                // A reply without data also enters this branch, but then interval stays null,
                // checkNotNull throws and the catch keeps the current schedule.
                if ((data == null || data.getIntervalSeconds() != ScheduledTaskManager.intervalSeconds) == true) {
                    HeartBeat data2 = body.data();
                    if (data2 != null) {
                        interval = Long.valueOf((long) data2.getIntervalSeconds());
                    }
                    Intrinsics.checkNotNull(interval);
                    ScheduledTaskManager.intervalSeconds = interval.longValue();
                    ScheduledFuture<?> scheduledFuture = ScheduledTaskManager.scheduledFuture;
                    if (scheduledFuture != null && !scheduledFuture.isCancelled()) {
                        scheduledFuture.cancel(true);
                    }
                    // Example: a reply of 30 while 60 is stored cancels the old future and runs
                    // again 1000 ms later, then every 30000 ms.
                    ScheduledTaskManager.scheduledFuture = ScheduledTaskManager.executor.scheduleWithFixedDelay(INSTANCE, 1000, ScheduledTaskManager.intervalSeconds * 1000, TimeUnit.MILLISECONDS);
                }
            }
        } catch (Throwable unused) {
        }
    }
}
