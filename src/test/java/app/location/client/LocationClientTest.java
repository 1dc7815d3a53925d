package app.location.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.context.AppContext;
import app.executor.TaskExecutor;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;

import e.a.d.b.location.LocationRecord;

import com.talvetra.mln.bridge.RegistersTest;
import app.common.mls.engine.MlsEnvironment;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** LocationClient set up as MuaApplication.initSdks does, AMap first, over the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationClientTest {

    static final class Answer {
        Location location;
        ResultCode code;
        LocaterType type;
    }

    private final List<Answer> answers = new ArrayList<>();
    private final List<Thread> timerThreads = new CopyOnWriteArrayList<>();
    /** Executor 2 of this test alone: each locater's waiter and the race's timer run on it. */
    private final ScheduledThreadPoolExecutor timers = new ScheduledThreadPoolExecutor(4, task -> {
        Thread thread = new Thread(task);
        timerThreads.add(thread);
        return thread;
    });

    private LocationCallback callback() {
        return (location, available, code, type) -> {
            Answer a = new Answer();
            a.location = location;
            a.code = code;
            a.type = type;
            synchronized (answers) {
                answers.add(a);
            }
        };
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.context = app;
        LocationConfig.Builder builder = new LocationConfig.Builder();
        builder.context = app;
        LocationRequest request = new LocationRequest();
        request.locaterType = LocaterType.AMAP;
        request.source = LocationSource.BOTH;
        builder.defaultRequest = request;
        builder.locationTimeoutMs = 300;
        builder.fallbackTimeoutMs = 300;
        builder.chainRecorder = new DefaultChainRecorder(builder);
        builder.eventLogger = new DefaultLocationEventLogger(builder);
        builder.locationCache = new LocationRecord();
        LocationClient.config = new LocationConfig(builder);
        LocationClient.locatersByType.clear();
        LocationClient.pendingCallbacks.clear();
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        TaskExecutor.executors.put(2, timers);
    }

    @After
    public void tearDown() throws InterruptedException {
        timersEnded();
        TaskExecutor.executors.remove(2, timers);
        timers.shutdown();
    }

    /** Waits until every waiter and timer of the requests so far has ended: their stop and cancelAll end the next request. */
    private void timersEnded() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; timers.getCompletedTaskCount() < timers.getTaskCount() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits until n waiters and timers wait for a fix: one that comes before a waiter waits is not seen. */
    private void timersWaiting(int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && timerThreads.stream().filter(t -> t.getState() == Thread.State.TIMED_WAITING).count() < n; ) {
            Thread.sleep(10);
        }
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 2000 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, answers.size());
    }

    @Test
    public void queuedCallersShareOneFixWhichIsThenCachedAndRewarded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        AMapLocationClient.setTestLocation(fix);
        int weight = LocaterType.AMAP.weight;

        LocationClient.startRequest(2, callback());
        LocationClient.requestWithTimeout(100, 1000, callback());
        waitFor(2);
        for (Answer a : answers) {
            assertEquals(ResultCode.RESULT_CODE_OK, a.code);
            assertEquals(LocaterType.AMAP, a.type);
            assertEquals(121.47, a.location.getLongitude(), 1e-9);
        }
        timersEnded(); // the reward follows the answers on the waiter's thread
        assertEquals(weight + 1, LocaterType.AMAP.weight);

        // Within a minute the cached fix answers at once, though the provider now has none.
        AMapLocationClient.setTestLocation(null);
        LocationClient.startRequest(100, callback());
        assertEquals(3, answers.size());
        assertEquals(31.23, answers.get(2).location.getLatitude(), 1e-9);
        // Mode 2 never reads the cache: the provider fails, AMAP is penalised and the next request asks all.
        LocationClient.startRequest(2, callback());
        waitFor(4);
        assertNull(answers.get(3).location);
        assertEquals(ResultCode.RESULT_CODE_FAILED, answers.get(3).code);
        // Penalised once for the one failure.
        timersEnded();
        assertEquals(weight - 1, LocaterType.AMAP.weight);
        assertEquals(LocaterType.ALL, LocationClient.config.defaultRequest.locaterType);
    }

    @Test
    public void allAsksEveryLocaterAMockGoogleFixIsZeroedSilenceTimesOutBaiduAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocationClient.setTestLocation(null);
        com.baidu.location.LocationClient.setTestLocation(null);
        LocationClient.config.defaultRequest.locaterType = LocaterType.ALL;
        // Long enough for the waiters to be seen waiting before the stand-ins answer.
        LocationClient.config.locationTimeoutMs = LocationClient.config.fallbackTimeoutMs = 1000;
        LocationClient.startRequest(2, callback());
        timersWaiting(4); // the three locaters' waiters and the race's timer
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(104.1);
        fix.setMock(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(1);
        assertEquals(ResultCode.RESULT_CODE_MONI_LOCATIONSET, answers.get(0).code);
        assertEquals(LocaterType.GOOGLE, answers.get(0).type);
        assertEquals(0, answers.get(0).location.getLatitude(), 0);
        // GOOGLE is now preferred; with no fix it fails after the timeout and ALL is asked again.
        timersEnded(); // the race's timer ends with cancelAll, which would cancel a caller queued before it
        LocationClient.startRequest(2, callback());
        waitFor(2);
        assertEquals(ResultCode.RESULT_CODE_FAILED, answers.get(1).code);
        assertEquals(LocaterType.GOOGLE, answers.get(1).type);
        timersEnded(); // the penalty follows the answer on the waiter's thread
        assertEquals(LocaterType.ALL, LocationClient.config.defaultRequest.locaterType);
        // Baidu's network fix now wins the race.
        com.baidu.location.BDLocation bd = new com.baidu.location.BDLocation();
        bd.setLocType(com.baidu.location.BDLocation.TypeNetWorkLocation);
        bd.setLatitude(23.1);
        bd.setLongitude(113.3);
        com.baidu.location.LocationClient.setTestLocation(bd);
        timersEnded();
        LocationClient.startRequest(2, callback());
        timersWaiting(4);
        waitFor(3);
        assertEquals(ResultCode.RESULT_CODE_OK, answers.get(2).code);
        assertEquals(LocaterType.BAIDU, answers.get(2).type);
        assertEquals(113.3, answers.get(2).location.getLongitude(), 1e-9);
        com.baidu.location.LocationClient.setTestLocation(null);
    }

    @Test
    public void withoutPermissionFailsAndCancelAllAnswersTheQueue() {
        LocationClient.startRequest(2, callback());
        assertEquals(ResultCode.RESULT_CODE_FAILED, answers.get(0).code);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationClient.pendingCallbacks.offer(callback());
        LocationClient.cancelAll();
        assertEquals(ResultCode.RESULT_CODE_CANCEL, answers.get(1).code);
        assertEquals(0, LocationClient.pendingCallbacks.size());
    }

    @Test
    public void luaPagesGetTheFixAsATableThroughLocationManager() throws Exception {
        RegistersTest.loadAll();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        AMapLocationClient.setTestLocation(fix);
        Globals globals = new Globals();
        MlsEnvironment.install(globals);
        List<LuaValue> got = new ArrayList<>();
        globals.callStatic("LocationManager", "updateLocation", new LuaFunction(globals, args -> {
            got.add(args[0]);
            return null;
        }));
        for (int i = 0; i < 2000 && got.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        LuaTable table = got.get(0).toLuaTable();
        assertEquals(1, table.get("state").toInt());
        assertEquals(39.9, table.get("lat").toDouble(), 1e-9);
        assertEquals(116.4, table.get("lng").toDouble(), 1e-9);
    }
}
