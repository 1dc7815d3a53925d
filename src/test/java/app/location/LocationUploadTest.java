package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;

import app.context.AppContext;
import app.location.client.LocaterType;
import app.location.client.ResultCode;
import app.location.client.UserLocationCache;

import backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** MainActivity's location callback: a fix is kept in UserLocationCache and posted to yo/user/location/upload. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUploadTest {

    private static boolean uploaded(BackendStandIn backend, String lat) {
        return backend.users.values().stream().anyMatch(u -> lat.equals(u.location.get("lat")));
    }

    @Test
    public void fixIsCachedAndUploadedNoFixUploadsNothing() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        LocationCallback callback = new LocationCallback(new LocationViewModel());
        int calls = backend.counts.getOrDefault("/yo/user/location/upload", 0);

        callback.onLocation(null, true, ResultCode.RESULT_CODE_FAILED, LocaterType.AMAP);
        Location fix = new Location("network");
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        callback.onLocation(fix, true, ResultCode.RESULT_CODE_OK, LocaterType.AMAP);
        for (int i = 0; i < 2000 && !uploaded(backend, "22.54"); i++) Thread.sleep(10);

        assertTrue(uploaded(backend, "22.54"));
        assertEquals(calls + 1, (int) backend.counts.get("/yo/user/location/upload"));
        BackendStandIn.User user = backend.users.values().stream().filter(u -> "22.54".equals(u.location.get("lat"))).findFirst().get();
        assertEquals("114.06", user.location.get("lng"));
        assertEquals("false", user.location.get("fix"));
        assertEquals(22.54, UserLocationCache.getLatitude(), 1e-9);
        assertFalse(uploaded(backend, "0.0"));
    }
}
