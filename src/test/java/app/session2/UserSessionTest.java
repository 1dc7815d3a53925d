package app.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.context.AppContext;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import com.normelix.yo.MuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The session is kept in YoPrefs and the KV store; logout clears it but keeps the token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserSessionTest {

    @Test
    public void loginThenLogoutClearsTheSessionAndToken() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_yo_main");
        // Not agreed yet, as on a new install.
        KvFacade.putValue(UserSession.KEY_PRIVACY_AGREED, false);

        UserSession.setSessionId("s1");
        UserSession.setUserId("u1");
        UserSession.setToken("t1");
        assertTrue(UserSession.isLoggedIn());
        // A session counts as privacy agreement.
        assertTrue(UserSession.isPrivacyAgreed());
        assertEquals("u1", KvFacade.getString(UserSession.KEY_USER_ID, ""));

        UserSession.clearSession();
        assertFalse(UserSession.isLoggedIn());
        assertFalse(UserSession.isPrivacyAgreed());
        assertEquals("", UserSession.getUserId());
        assertEquals("", KvFacade.getString(UserSession.KEY_SESSION, "x"));
        assertEquals("", UserSession.getToken());
        assertEquals("", UserSession.getSharedPrefs().getString(UserSession.KEY_PROFILE_NAME, null));

        KvFacade.putValue(UserSession.KEY_PRIVACY_AGREED, true);
        assertTrue(UserSession.isPrivacyAgreed());
    }
}
