/*
 * Collects performance counters in one shared instance, created when Holder is first used. Each
 * Timer2 adds durations and counts calls under its own lock, and records when its first value
 * arrived.
 */
package app.core.perf;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

public class PerfStats {
    public class GestureInfo {
        public StringBuffer buffer = new StringBuffer();
        public AtomicInteger count;

        public GestureInfo(String key) {
            count = new AtomicInteger();
            count.set(0);
            buffer.setLength(0);
        }
    }

    public class Timer2 {
        /**
         * Stays -1 until the first add.
         */
        public long startTime = -1;
        public long count = 0;
        public long totalCost = 0;
        public final Object lock = new Object();

        public Timer2(String s) {
        }

        /**
         * The unit of duration is the caller's; startTime is taken once, at the first add, from
         * elapsedRealtime in milliseconds.
         */
        public void add(long duration) {
            synchronized (this.lock) {
                if (this.startTime == -1) {
                    this.startTime = SystemClock.elapsedRealtime();
                }
                this.totalCost += duration;
                this.count++;
            }
        }
    }

    public Timer2 expressDetect = new Timer2("expressDetect");
    public Timer2 gestureDetect = new Timer2("gestureDetect");
    public Timer2 imageSegCost = new Timer2("imageSegCost");
    public GestureInfo gestureInfo = new GestureInfo("gestureInfo");

    /**
     * Private, so Holder.instance is the only instance.
     */
    private PerfStats() {
    }

    public static class Holder {
        public static PerfStats instance = new PerfStats();
    }
}
