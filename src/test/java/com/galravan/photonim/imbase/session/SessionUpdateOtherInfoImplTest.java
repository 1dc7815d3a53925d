package com.galravan.photonim.imbase.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.context.AppContext;

import com.galravan.photon.im.PhotonIMMessage;
import com.galravan.photonim.imbase.session.adapter.SessionData;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A session row asks IMRepo (POST /yo/user/profile/batch) for its partner's name and colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionUpdateOtherInfoImplTest {

    @Test
    public void rowTakesPartnerProfileOnceAndUnknownPartnerKeepsItsId() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        // Another device signs up and names itself.
        new OkHttpClient().newCall(new Request.Builder().url(backend.base + "yo/log/deviceInfo").header("uid", "h7-partner-device")
                .post(new FormBody.Builder().add("name", "H7 Partner").add("bgColor", "#ff8800").build()).build()).execute().close();
        String partner = backend.users.get("h7-partner-device").id;

        for (Thread lookup : Thread.getAllStackTraces().keySet()) {
            if ("session-profile".equals(lookup.getName())) lookup.join(20000); // earlier tests' lookups are counted before the snapshot
        }
        int asked = backend.counts.getOrDefault("/yo/user/profile/batch", 0);
        List<SessionData> updated = new ArrayList<>();
        SessionUpdateOtherInfoImpl impl = new SessionUpdateOtherInfoImpl(updated::add);
        SessionData row = new SessionData(PhotonIMMessage.SINGLE, partner);
        SessionData stranger = new SessionData(PhotonIMMessage.SINGLE, "h7-nobody");
        impl.updateOtherInfo(row);
        impl.updateOtherInfo(row);
        impl.updateOtherInfo(stranger);
        for (int i = 0; i < 2000 && updated.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stranger's lookup runs on a thread of its own.
        for (int i = 0; i < 2000 && backend.counts.getOrDefault("/yo/user/profile/batch", 0) < asked + 2; i++) {
            Thread.sleep(10);
        }
        for (Thread lookup : Thread.getAllStackTraces().keySet()) {
            if ("session-profile".equals(lookup.getName())) lookup.join(20000); // the stranger's lookup has ended
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, updated.size());
        assertEquals("H7 Partner", row.getNickName());
        assertEquals("#ff8800", row.getBgColor());
        assertNull(stranger.getNickName());
        // Once per partner: the second call for the same row asks nothing.
        assertTrue(backend.counts.get("/yo/user/profile/batch") <= asked + 2);
    }
}
