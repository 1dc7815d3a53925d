package com.normelix.yo.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** "AudioManager": a page records a voice note, gets it back converted with its recognized text, and uploads it. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, so the API client is built against this test's backend.
@Config(application = Application.class, instrumentedPackages = {"app.net"})
public class AudioManagerTest {
    private final backend.BackendStandIn server;
    private final Globals globals;

    public AudioManagerTest() throws Exception {
        server = backend.BackendStandIn.shared();
        globals = LuaBridgesTest.page("h3-audio");
    }

    @Test
    public void audioManagerHandsRecordingAndRecognizedTextToScriptThenUploadsIt() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        LuaUserdata ud = globals.newUserdata("AudioManager");
        boolean[] taken = {false};
        LuaFunction done = new LuaFunction(globals, args -> {
            taken[0] = true;
            return null;
        });
        List<Object> results = new ArrayList<>();
        LuaFunction keep = new LuaFunction(globals, args -> {
            results.add(args.length > 1 ? args[1].toLuaTable().get("filename").toJavaString() : args[0].toJavaString());
            return null;
        });
        // Under the 3 s minimum the take is refused; a longer take comes back converted, with the (empty) text.
        Globals.call(ud, "startRecord", LuaValue.rNumber(60)[0], done, keep);
        Globals.call(ud, "endRecord");
        LuaBridgesTest.idleUntil(() -> !results.isEmpty());
        assertEquals("录制时间过短～", results.get(0));
        Globals.call(ud, "startRecord", LuaValue.rNumber(60)[0], done, keep);
        Thread.sleep(3100);
        Globals.call(ud, "endRecord");
        LuaBridgesTest.idleUntil(() -> taken[0]);
        AudioManager manager = ((AudioManager_udwrapper) ud).getJavaUserdata();
        String path = manager.resultParams.get("path");
        assertEquals("", manager.resultParams.get("text"));
        assertTrue(Float.parseFloat(manager.resultParams.get("duration")) >= 3);
        assertTrue(new java.io.File(path).isFile());

        Globals.call(ud, "uploadAudio", LuaString.valueOf(path), keep);
        LuaBridgesTest.idleUntil(() -> results.size() > 1);
        assertTrue(server.files.containsKey((String) results.get(1)));
    }

    /** An upload that fails (here of a take no longer on disk) is reported to the script as failed. */
    @Test
    public void aFailedUploadIsReportedToScript() throws Exception {
        LuaUserdata ud = globals.newUserdata("AudioManager");
        List<Object> results = new ArrayList<>();
        LuaFunction keep = new LuaFunction(globals, args -> {
            results.add(args[0].toBoolean());
            return null;
        });
        String gone = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "removed.pcm").getPath();
        Globals.call(ud, "uploadAudio", LuaString.valueOf(gone), keep);
        LuaBridgesTest.idleUntil(() -> !results.isEmpty());
        assertEquals(java.util.Collections.singletonList(false), results);
    }

    /** A take refused for missing permissions leaves nothing to end or cancel, and no call fails. */
    @Test
    public void endAndCancelAfterARefusedStartDoNothing() {
        // The page's activity is the current one, which asks for the permissions.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new app.lifecycle.ActivityTracker());
        org.robolectric.Robolectric.buildActivity(com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity.class).setup();
        LuaUserdata ud = globals.newUserdata("AudioManager");
        LuaFunction none = new LuaFunction(globals, args -> null);
        Globals.call(ud, "startRecord", LuaValue.rNumber(60)[0], none, none);
        Globals.call(ud, "endRecord");
        Globals.call(ud, "cancelRecord");
        assertEquals(null, ((AudioManager_udwrapper) ud).getJavaUserdata().nlsClient);
    }
}
