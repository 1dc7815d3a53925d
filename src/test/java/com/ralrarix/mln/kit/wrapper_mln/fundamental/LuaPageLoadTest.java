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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.context.AppContext;
import app.lifecycle.PrivacyAgreedCheck;
import app.mls.core.AppInfo;
import app.net.ApiClient;
import app.routing.GotoRequest;
import app.scheme.action.LuaPageGoto;
import app.storage.kv.KvFacade;
import app.storage.kv.KvStoreManager;
import backend.BackendStandIn;
import fep.FepConfig;
import fep.FepState;
import navigation.GotoRegistry;
import app.router.setup.GotoModuleImpl;
import app.router.setup.RouterConfigInitializer;

/** A goto to a Lua page opens MuaActivity, whose loader chain hands the script to a Lua state holding the bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuaPageLoadTest {
    @Test
    public void gotoLuaPageRendersLocalScriptIntoStateWithBridges() throws Exception {
        Application ctx = setUpApp();
        File script = new File(ctx.getFilesDir(), "h3_page.lua");
        Files.write(script.toPath(), "print('h3')".getBytes());
        long lastState = new Globals().statePointer;

        MuaActivity activity = shown(open(script.getAbsolutePath()));

        assertEquals(1, activity.rootView.getChildCount());
        Globals page = Globals.forState(lastState + 1);
        assertEquals("print('h3')", new String(page.chunk));
        assertSame(activity, page.engine.host);
        assertTrue(page.callStatic("UserManager", "isLogin").length == 1);
    }

    /** A remote page: its bundle is checked and downloaded from the backend, unpacked, verified and run. */
    @Test
    public void remotePageBundleIsDownloadedVerifiedAndRun() throws Exception {
        BackendStandIn backend = remoteBundles("h6_remote");
        byte[] script = "print('h6 remote')".getBytes(StandardCharsets.UTF_8);
        backend.files.put("h6remote.zip", zip(script));
        backend.bundles.put("h6remote", new String[]{"1.0.2", "h6remote.zip"});
        long lastState = new Globals().statePointer;

        shown(open("https://h6.example/main.lua?bid=h6remote"));

        assertTrue(backend.counts.containsKey("/files/h6remote.zip"));
        assertEquals("h6remote", backend.lastParams.get("/v4/config/ext/checkUpdate").get("bid"));
        assertEquals("print('h6 remote')", new String(Globals.forState(lastState + 1).chunk, StandardCharsets.UTF_8));
    }

    /** A bundle the backend does not have ends in the reload view; a click on it loads the page again. */
    @Test
    public void missingBundleShowsReloadViewWhoseClickLoadsAgain() throws Exception {
        BackendStandIn backend = remoteBundles("h6_missing");
        app.mls.MlnServices.emptyView = new com.ralrarix.mln.kit.wrapper_mln.adapter.YODefaultEmptyView();

        MuaActivity activity = shown(open("https://h6.example/main.lua?bid=h6missing"));

        assertEquals(1, activity.rootView.getChildCount());
        android.view.View reload = activity.rootView.getChildAt(0);
        assertTrue(reload instanceof ext.lua.kit.empty.EmptyViewFactory.EmptyContent);
        byte[] script = "print('h6 again')".getBytes(StandardCharsets.UTF_8);
        backend.files.put("h6missing.zip", zip(script));
        backend.bundles.put("h6missing", new String[]{"1.0.0", "h6missing.zip"});
        long lastState = new Globals().statePointer;
        reload.performClick();
        for (int i = 0; i < 100 && activity.rootView.getChildAt(0) == reload; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("print('h6 again')", new String(Globals.forState(lastState + 1).chunk, StandardCharsets.UTF_8));
    }

    /** As MlnApplication and MuaApplication set it up: the bundle check goes to the backend once privacy is agreed. */
    private static BackendStandIn remoteBundles(String user) throws Exception {
        Application ctx = setUpApp();
        KvStoreManager.INSTANCE.init(ctx, ctx.getFilesDir().getAbsolutePath() + "/kv_" + user);
        KvFacade.putValue("is_agree_privacy", true);
        BackendStandIn backend = BackendStandIn.shared();
        AppInfo.appContext = ctx;
        FepState.INSTANCE.setConfig(new FepConfig("", user, ApiClient.INSTANCE.getClient(), backend.base + "v4/config/ext/checkUpdate"));
        FepState.INSTANCE.setNetworkCheck(PrivacyAgreedCheck.INSTANCE);
        return backend;
    }

    private static Application setUpApp() throws Exception {
        Application ctx = RuntimeEnvironment.getApplication();
        AppContext.initContext(ctx);
        MuaApplication.context = ctx;
        RegistersTest.loadAll();
        new RouterConfigInitializer().configure(new GotoModuleImpl());
        // Another test class of this JVM may have set the router up first with its own targets.
        assertTrue(GotoRegistry.RegistryHolder.INSTANCE.initialized);
        GotoRegistry.gotoMap.put("goto_lua_page", new LuaPageGoto());
        return ctx;
    }

    private static MuaActivity open(String url) {
        String gotoJson = "{\"goto\":{\"pageName\":\"goto_lua_page\",\"param\":\"{\\\"url\\\":\\\"" + url + "\\\"}\"}}";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new GotoRequest.GotoExecutor(gotoJson, from).execute());
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(MuaActivity.class, started).setup().get();
    }

    /** The page once its loader chain has rendered it (or after ten seconds). */
    private static MuaActivity shown(MuaActivity activity) throws InterruptedException {
        for (int i = 0; i < 100 && activity.rootView.getChildCount() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /** A bundle as a zip tool packs it (folder entries first): config, the page under host/path, the SHA-1 of each file in verify.json. */
    private static byte[] zip(byte[] script) throws Exception {
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(script)) {
            sha1.append(String.format("%02x", b));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            String[][] entries = {{"config.json", "{\"version\":3}"}, {"h6.example/", ""}, {"h6.example/main.lua", null},
                    {"verify.json", "{\"h6.example/main.lua\":\"" + sha1 + "\"}"}};
            for (String[] entry : entries) {
                zip.putNextEntry(new ZipEntry(entry[0]));
                zip.write(entry[1] == null ? script : entry[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
