// Stand-in for the Photon push SDK's task runner (util.PushStartTask): runs the SDK's tasks one after
// another on one background thread.
package com.galravan.photon.push.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PushStartTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "MoPush-task");
        t.setDaemon(true);
        return t;
    });

    private PushStartTask() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
