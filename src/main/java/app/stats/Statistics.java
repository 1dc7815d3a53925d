/*
 * Holds the module's global configuration and state as static fields. These include pluggable
 * providers and callbacks with inert defaults, and session state that ActivityLifecycleTracker
 * reads and updates. init runs once: it points EventDataStore at a database helper and the cache
 * directory, registers the shared lifecycle tracker and enables session tracking.
 * setSessionTimeout and scheduleSync both pass sessionTimeout to
 * EventDataStore.enableAutomaticUpload.
 */
package app.stats;

import android.app.Application;

import app.event.CommonHeader;
import app.event.ParamHolder;
import app.statistics.store.EventDataStore;
import app.statistics.store.StatisticsDbHelper;


import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class Statistics {
    public static final Statistics INSTANCE = new Statistics();
    /**
     * init sets this before its setup runs, so a second init call returns at once. The tracker
     * also skips session work while it is false.
     */
    public static boolean initialized;
    public static boolean ready;

    public static Function0<Pair<Double, Double>> coordinatesProvider = NullProvider.NULL_PAIR;
    public static Function0<? extends Map<String, String>> extraInfoProvider = NullProvider.NULL_MAP;
    /**
     * The interval in seconds passed to enableAutomaticUpload; it stays 600 until
     * setSessionTimeout changes it.
     */
    public static long sessionTimeout = 600;


    public static boolean inBackground;
    public static boolean sessionTracking;
    /**
     * Epoch milliseconds of the last time activeCount reached 0; it is 0 until that first happens.
     */
    public static long lastStopTime;
    /**
     * The StartSessionJob from the latest session start, kept so a later start that is not Manual
     * can cancel it.
     */
    public static Job sessionJob;
    public static CommonHeader config = new CommonHeader();
    @SuppressWarnings("CanBeFinal")
    public static Function2<? super String, ? super String, Unit> eventCallback = NoOpEventCallback.INSTANCE;
    public static Function0<String> userIdProvider = EmptyStringProvider.INSTANCE;

    public static Function0<Integer> countProvider = ZeroCountProvider.INSTANCE;
    public static Function0<Boolean> enabledProvider = TrueProvider.INSTANCE;
    public static Function1<? super File, Boolean> fileFilter = FalseFileFilter.INSTANCE;
    /**
     * Told of failures inside the statistics store (a title and the stack); nothing by default.
     */
    public static Reporter reporter = (title, desc) -> {
    };
    public static List<Function0<ParamHolder>> providers = new ArrayList<Function0<ParamHolder>>();
    /**
     * Evaluated once, by ParamsMerger, on the first getValue call.
     */
    public static final Lazy mergedParams = LazyKt.lazy(ParamsMerger.INSTANCE);

    @SuppressWarnings("CanBeFinal")
    public static String sessionId = UUID.randomUUID().toString();
    /**
     * The number of started activities not yet stopped. Because it is atomic, exactly one call
     * sees each move to 1 and each move to 0.
     */
    public static AtomicInteger activeCount = new AtomicInteger(0);
    /**
     * Cleared on the first activity start that gets past the initialization and tracking checks.
     */
    public static boolean newSession = true;


    /**
     * Sets the automatic upload interval; values below 3 fall back to 600.
     * @param seconds upload interval
     */
    public void setSessionTimeout(long seconds) {
        // For example, 2 or -5 become 600, while 3 or 120 are kept.
        sessionTimeout = seconds < 3 ? 600 : seconds;
        // Before init, the value is only stored; it takes effect when scheduleSync runs on a later
        // first activity start.
        if (initialized) {
            EventDataStore dataStore = EventDataStore.INSTANCE;
            dataStore.enableAutomaticUpload(sessionTimeout);
        }
    }

    /**
     * Schedules automatic uploading with the configured interval.
     */
    public void scheduleSync() {
        EventDataStore dataStore = EventDataStore.INSTANCE;
        // Passes sessionTimeout (600 unless set); it runs from init and on every first activity
        // start.
        dataStore.enableAutomaticUpload(sessionTimeout);
    }

    /**
     * You can call this method to initialize the app statistics module
     * @param application application
     */
    public void init(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        if (initialized) {
            return;
        }
        initialized = true;
        EventDataStore dataStore = EventDataStore.INSTANCE;
        // Holds the EventDataStore instance's lock while dbHelper and storageDir are set, so any
        // other code that locks that instance sees both fields set together.
        synchronized(dataStore) {
            Intrinsics.checkNotNullParameter(application, "context");
            EventDataStore.dbHelper = new StatisticsDbHelper(application, "mm_statistics", null);
            File dir = application.getCacheDir();
            Intrinsics.checkNotNullExpressionValue(dir, "context.cacheDir");
            EventDataStore.storageDir = dir;
        }

        // The lazily built tracker is registered here. It hands every activity the same shared
        // fragment callbacks.
        application.registerActivityLifecycleCallbacks((ActivityLifecycleTracker) lifecycleCallbacks.getValue());
        dataStore.enableSessionTracking();
    }

    /**
     * One shared FragmentLifecycleTracker, so the unregister call in onActivityDestroyed removes
     * the same instance that onActivityCreated registered.
     */
    public static final Lazy fragmentCallbacks = LazyKt.lazy(FragmentCallbacksFactory.INSTANCE);

    public static final Lazy lifecycleCallbacks = LazyKt.lazy(LifecycleCallbacksFactory.INSTANCE);

    /**
     * It has a single method, so a lambda can be assigned to reporter.
     */
    public interface Reporter {
        void handlerEvent(String title, String desc);
    }
}
