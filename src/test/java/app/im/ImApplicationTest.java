package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import app.context.AppContext;
import app.radar.RadarApplication;
import app.session2.UserSession;
import app.storage.kv.KvStoreManager;

import com.galravan.photon.im.PhotonIMClient;
import com.galravan.photonim.imbase.ImBaseBridge;
import com.galravan.photonim.imbase.session.SayHiSessionActivity;
import com.mm.rifle.Rifle;
import com.normelix.yo.MuaApplication;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The IM and crash/APM modules as MuaApplication starts them; IM sign-in, then a refusal signs the user out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImApplicationTest {

    private static void start(Application module, Application host) throws Exception {
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(module, host);
        module.onCreate();
    }

    @Test
    public void imSignsInAndARefusedSessionSignsTheUserOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h7_im");
        UserSession.setSessionId("h7-session");
        UserSession.setUserId("h7-user");
        UserSession.setToken("h7-token");

        start(new RadarApplication(), app);
        assertEquals("h7-user", Rifle.getUserId());
        assertTrue(Rifle.isCanReadMacAddress());

        start(new ImApplication(), app);
        ImBaseBridge.getInstance().startIm();
        assertEquals("h7-user", PhotonIMClient.getInstance().getUserId());

        SayHiSessionActivity screen = Robolectric.buildActivity(SayHiSessionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // The IM server turns the session away (auth 403, state 2): the open IM screen signs out and closes.
        PhotonIMClient.getInstance().login("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertFalse(UserSession.isLoggedIn());
        assertNull(PhotonIMClient.getInstance().getUserId());
    }
}
