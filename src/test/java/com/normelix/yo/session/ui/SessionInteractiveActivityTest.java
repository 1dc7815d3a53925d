package com.normelix.yo.session.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;

import app.context.AppContext;

import com.normelix.yo.MuaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session interactive page is a registered screen that opens on its Lua notify page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionInteractiveActivityTest {

    @Test
    public void opensOnTheNotifyPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        app.getPackageManager().getActivityInfo(new ComponentName(app, SessionInteractiveActivity.class), 0);
        SessionInteractiveActivity page = Robolectric.buildActivity(SessionInteractiveActivity.class).setup().get();
        assertFalse(page.isFinishing());
        assertTrue(page.getInitData().url.endsWith("NotifyInteractivePage.lua?_bid=1003698"));
    }
}
