package app.interceptor.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.context.AppContext;
import app.session2.UserSession;
import app.storage.kv.KvStoreManager;

import com.galravan.photon.push.PhotonPushManager;
import com.normelix.yo.MuaApplication;
import com.normelix.yo.welcome.SplashActivity;

import backend.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push notification's click opens the launch gate, which hands the push to MainActivity instead of a goto. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushClickInterceptorTest {

    /** The app talks to the backend stand-in (ApiClient keeps the first base it sees). */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendStandIn.shared();
    }

    private static Intent launch(String appId) {
        Application app = RuntimeEnvironment.getApplication();
        PhotonPushManager.APP_ID = appId;
        SplashActivity.firstLaunch = true;
        Intent click = new Intent(app, SplashActivity.class).putExtra("goto", "g-push")
                .putExtra("key_push_json_data", "{\"id\":\"n7\",\"action\":\"a\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, click).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void pushDataWinsOverGotoOnlyWithAPushAppId() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_im_push");
        UserSession.setSessionId("im-push-session");
        String before = PhotonPushManager.APP_ID;
        try {
            Intent main = launch("im-push-app");
            assertEquals("{\"id\":\"n7\",\"action\":\"a\"}", main.getStringExtra("key_push_json_data"));
            assertNull(main.getStringExtra("key_goto"));
            // Without a push app id the push payload is dropped and the goto extra is followed.
            assertEquals("g-push", launch("").getStringExtra("key_goto"));
        } finally {
            PhotonPushManager.APP_ID = before;
        }
    }
}
