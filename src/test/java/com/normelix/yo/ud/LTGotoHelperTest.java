package com.normelix.yo.ud;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bean.container.BeanContainer;
import app.router.setup.GotoModuleImpl;
import navigation.config.RouterConfig;

/** "GotoHelper" tells a page which gotos the app knows, before any goto has run. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so no earlier goto has built the registry.
@Config(application = Application.class, instrumentedPackages = {"navigation"})
public class LTGotoHelperTest {
    @Test
    public void knowsTheAppsGotosBeforeAnyRan() throws Exception {
        Globals globals = LuaBridgesTest.page("h3-goto");
        BeanContainer.getBean(RouterConfig.class).configure(new GotoModuleImpl()); // as MuaApplication does

        assertTrue(globals.callStatic("GotoHelper", "hasGotoKey", LuaString.valueOf("goto_qr_scan"))[0].toBoolean());
        assertFalse(globals.callStatic("GotoHelper", "hasGotoKey", LuaString.valueOf("goto_h3_unknown"))[0].toBoolean());
    }
}
