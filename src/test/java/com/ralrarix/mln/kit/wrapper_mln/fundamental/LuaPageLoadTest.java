package com.ralrarix.mln.kit.wrapper_mln.fundamental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.normelix.yo.MuaApplication;
import com.talvetra.mln.bridge.RegistersTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.context.AppContext;
import app.routing.GotoRequest;
import app.scheme.action.LuaPageGoto;
import navigation.GotoRegistry;
import app.router.setup.GotoModuleImpl;
import app.router.setup.RouterConfigInitializer;

/** A goto to a Lua page opens MuaActivity, whose loader chain hands the script to a Lua state holding the bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuaPageLoadTest {
    @Test
    public void gotoLuaPageRendersLocalScriptIntoStateWithBridges() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        AppContext.initContext(ctx);
        MuaApplication.context = ctx;
        RegistersTest.loadAll();
        new RouterConfigInitializer().configure(new GotoModuleImpl());
        // Another test class of this JVM may have set the router up first with its own targets.
        assertTrue(GotoRegistry.RegistryHolder.INSTANCE.initialized);
        GotoRegistry.gotoMap.put("goto_lua_page", new LuaPageGoto());
        File script = new File(ctx.getFilesDir(), "h3_page.lua");
        Files.write(script.toPath(), "print('h3')".getBytes());
        String gotoJson = "{\"goto\":{\"pageName\":\"goto_lua_page\",\"param\":\"{\\\"url\\\":\\\"" + script.getAbsolutePath() + "\\\"}\"}}";
        long lastState = new Globals().c;

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new GotoRequest.GotoExecutor(gotoJson, from).execute());
        Intent started = shadowOf(from).getNextStartedActivity();
        MuaActivity activity = Robolectric.buildActivity(MuaActivity.class, started).setup().get();
        for (int i = 0; i < 50 && activity.rootView.getChildCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, activity.rootView.getChildCount());
        Globals page = Globals.O(lastState + 1);
        assertEquals("print('h3')", new String(page.chunk));
        assertSame(activity, page.n.host);
        assertTrue(page.callStatic("UserManager", "isLogin").length == 1);
    }
}
