package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.avatar.dialog.AppInfo;
import app.bean.container.BeanContainer;
import app.context.AppContext;
import app.session2.UserSession;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;

import com.growingio.android.sdk.collection.AbstractGrowingIO;
import com.growingio.android.sdk.collection.Configuration;
import com.normelix.yo.MuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The GrowingIO module as MuaApplication starts it: flags, channel, user id and the OAID kept in KV. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsApplicationTest {

    @Test
    public void startsTrackingWithChannelUserAndStoredOaid() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h7_gio");
        UserSession.setUserId("h7-gio-user");
        KvFacade.putValue("MLN_KIT_OAID", "h7-oaid");

        AnalyticsApplication module = new AnalyticsApplication();
        module.attachBaseContext(app);
        module.onCreate();

        Configuration config = AbstractGrowingIO.getInstance().getConfiguration();
        assertTrue(config.trackAllFragments);
        assertFalse(config.debugMode || config.testMode);
        assertFalse(config.readClipBoardEnable || config.requireAppProcessesEnabled);
        assertEquals(BeanContainer.getBean(AppInfo.class).getChannel(), config.channel);
        assertEquals("h7-gio-user", AbstractGrowingIO.getInstance().getUserId());
        assertEquals("h7-oaid", config.oaidProvideConfig.callback.provideOaidJob(app));
    }
}
