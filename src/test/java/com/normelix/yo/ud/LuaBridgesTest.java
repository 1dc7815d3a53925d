package com.normelix.yo.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.normelix.yo.MuaApplication;
import com.ralrarix.mln.kit.wrapper_mln.fundamental.MuaActivity;
import com.talvetra.mln.bridge.RegistersTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.List;

import app.common.mls.engine.MlsEnvironment;
import app.context.AppContext;
import app.storage.kv.KvStoreManager;
import app.mls.ScriptEngine;

/** Lua pages call the share register's bridges by their Lua names, in a state of a page shown by MuaActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuaBridgesTest {
    private Globals globals;
    private final List<String> got = new ArrayList<>();

    @Before
    public void page() throws Exception {
        globals = page("h3-page");
    }

    /** A Lua state of a page shown by MuaActivity, with the app's registers loaded. */
    public static Globals page(String url) throws Exception {
        RegistersTest.loadAll();
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MuaApplication.context = app;
        KvStoreManager.INSTANCE.init(app, app.getFilesDir().getAbsolutePath() + "/kv_h3_main");
        MuaActivity activity = Robolectric.buildActivity(MuaActivity.class).setup().get();
        Globals globals = new Globals();
        globals.engine = new ScriptEngine(activity, activity, url);
        MlsEnvironment.install(globals);
        return globals;
    }

    private LuaFunction recorder() {
        return new LuaFunction(globals, args -> {
            got.add(args[0].toJavaString());
            return null;
        });
    }

    @Test
    public void commentViewSendsTypedTextToScriptOnce() {
        LuaUserdata ud = globals.newUserdata("CommentView");
        Globals.call(ud, "setSendCommentCallBack", recorder());
        Globals.call(ud, "setInputText", LuaString.valueOf("  nice pic "));
        LuaCommentLayout layout = ((UDCommentView<?>) ud).commentLayout;

        layout.commentView.handleEditorDone();
        layout.commentView.handleEditorDone();

        assertEquals(List.of("nice pic"), got);
        assertFalse(Globals.call(ud, "isPanelShowing")[0].toBoolean());
    }

    @Test
    public void mixLabelLaysOutScriptTextWithinLines() {
        LuaUserdata ud = globals.newUserdata("MixLabel");
        UDMixLabel<?> label = (UDMixLabel<?>) ud;
        Globals.call(ud, "setMaxWidth", LuaValue.rNumber(200)[0]);
        Globals.call(ud, "text", LuaString.valueOf("line one is long enough to wrap ".repeat(20)));
        int all = label.layout.getLineCount();
        Globals.call(ud, "lines", LuaValue.rNumber(2)[0]);

        assertTrue(all > 2);
        assertEquals(2, label.layout.getLineCount());
        assertTrue(label.layout.getText().toString().endsWith(label.footerText));

        // An emoji code of the IM emoji table (assets/emoji.json) is drawn as its image.
        Globals.call(ud, "text", LuaString.valueOf("hi [/smile]"));
        CharSequence shown = label.layout.getText();
        assertEquals(1, ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.ImageSpan.class).length);
    }

    @Test
    public void userManagerKeepsSessionUntilLogout() {
        globals.callStatic("UserManager", "login", LuaString.valueOf("h3-user"), LuaString.valueOf("h3-session"), LuaString.valueOf("h3-token"));
        assertTrue(globals.callStatic("UserManager", "isLogin")[0].toBoolean());
        assertEquals("h3-token", globals.callStatic("UserManager", "getToken")[0].toJavaString());

        globals.callStatic("UserManager", "logout");
        assertFalse(globals.callStatic("UserManager", "isLogin")[0].toBoolean());
        globals.callStatic("UserManager", "setAgreePrivacy", LuaValue.True());
        assertTrue(globals.callStatic("UserManager", "isAgreePrivacy")[0].toBoolean());
    }

    @Test
    public void voiceRecorderReportsEachStatusToScript() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        app.voice.bridge.AudioApp audio = new app.voice.bridge.AudioApp(); // the module that keeps the recordings
        java.lang.reflect.Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
        attach.setAccessible(true);
        attach.invoke(audio, RuntimeEnvironment.getApplication());
        audio.onCreate();
        // The microphone: a loud square wave, in real time (32 bytes a millisecond).
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(java.nio.ByteBuffer buffer, int size, boolean blocking) {
                for (int i = 0; i < size / 2; i++) buffer.putShort(i * 2, (short) (i % 40 < 20 ? 12000 : -12000));
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        LuaUserdata ud = globals.newUserdata("VoiceRecorder");
        List<String> status = new ArrayList<>();
        Globals.call(ud, "setOnRecordListener", new LuaFunction(globals, args -> {
            status.add(args[0].toInt() + ":" + args[1].toJavaString());
            return null;
        }));
        Globals.call(ud, "maxDuration", LuaValue.rNumber(2)[0]);
        Globals.call(ud, "startRecordAudio");
        Globals.call(ud, "startRecordAudio");
        for (int i = 0; i < 400 && status.size() < 4; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        // A second start is refused while one runs; the time limit ends the take and hands its file over.
        assertEquals(List.of("0:开始录音", "3:正在录制中", "2:录音超时，开始上传"), status.subList(0, 3));
        java.io.File file = new java.io.File(status.get(3).substring(2));
        assertTrue(status.get(3).startsWith("1:") && file.length() > 0);
    }

    @Test
    public void voiceRecorderListenerClearedWithNilHearsNothing() {
        LuaUserdata ud = globals.newUserdata("VoiceRecorder");
        Globals.call(ud, "setOnRecordListener", recorder());
        Globals.call(ud, "setOnRecordListener", LuaValue.Nil());
        Globals.call(ud, "cancelRecord");
        assertTrue(got.isEmpty());
    }

    @Test
    public void pasteboardGivesScriptBackWhatItSaved() {
        globals.callStatic("Pasteboard", "saveText", LuaString.valueOf("h3 invite code"));
        globals.callStatic("Pasteboard", "getText", recorder());
        assertEquals(List.of("h3 invite code"), got);
    }

    @Test
    public void settingManagerOpensNotificationSettingsFromTopPage() {
        app.lifecycle.ActivityTracker tracker = new app.lifecycle.ActivityTracker();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        org.robolectric.android.controller.ActivityController<MuaActivity> top = Robolectric.buildActivity(MuaActivity.class).setup();
        try {
            assertTrue(globals.callStatic("SettingManager", "getPushEnable")[0].toBoolean());
            globals.callStatic("SettingManager", "openDeviceSetting");
            org.robolectric.shadows.ShadowActivity.IntentForResult opened = org.robolectric.Shadows.shadowOf(top.get()).getNextStartedActivityForResult();
            assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.intent.getAction());
            assertEquals(0x0401, opened.requestCode);
        } finally { // the tracked page goes, so other tests see no page stack
            top.destroy();
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        }
    }

    @Test
    public void imageUtilPaintsScriptColorUnderImage() throws Exception {
        android.graphics.Bitmap half = android.graphics.Bitmap.createBitmap(4, 2, android.graphics.Bitmap.Config.ARGB_8888);
        half.eraseColor(android.graphics.Color.BLUE);
        half.setPixel(0, 0, android.graphics.Color.TRANSPARENT);
        java.io.File src = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "h3-half.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(src)) {
            half.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> paths = new ArrayList<>();
        globals.callStatic("ImageUtil", "composeImage", LuaString.valueOf(src.getPath()),
                new com.talvetra.mls.fun.ud.UDColor(globals, android.graphics.Color.RED), new LuaFunction(globals, args -> {
                    paths.add(args[0].toBoolean() + " " + args[1].toJavaString());
                    return null;
                }));
        idleUntil(() -> !paths.isEmpty());
        assertTrue(paths.get(0), paths.get(0).startsWith("true "));
        android.graphics.Bitmap out = android.graphics.BitmapFactory.decodeFile(paths.get(0).substring(5));
        assertEquals(android.graphics.Color.RED, out.getPixel(0, 0));
        assertEquals(android.graphics.Color.BLUE, out.getPixel(1, 0));

        // An image that cannot be loaded is told to the script as a failure.
        paths.clear();
        globals.callStatic("ImageUtil", "composeImage", LuaString.valueOf(src.getPath() + ".gone"),
                new com.talvetra.mls.fun.ud.UDColor(globals, android.graphics.Color.RED), new LuaFunction(globals, args -> {
                    paths.add(String.valueOf(args[0].toBoolean()));
                    return null;
                }));
        idleUntil(() -> !paths.isEmpty());
        assertEquals(List.of("false"), paths);
    }

    @Test
    public void deviceManagerHandsTheIdsToScript() {
        app.storage.kv.KvFacade.putValue("MLN_KIT_OAID", "h3-oaid");
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "h3androidid");
        List<org.luaj.vm2.LuaTable> info = new ArrayList<>();
        Globals.call(globals.newUserdata("DeviceManager"), "getDeviceInfo", new LuaFunction(globals, args -> {
            info.add((org.luaj.vm2.LuaTable) args[0]);
            return null;
        }));
        assertEquals("h3-oaid", info.get(0).get("oaid").toJavaString());
        assertEquals("h3androidid", info.get(0).get("androidid").toJavaString());
    }

    /** Loading is one dialog per state: shown with the script's text, hidden, and a cancel reaches the script. */
    @Test
    public void loadingShowsHidesAndReportsCancel() {
        LuaUserdata ud = globals.newUserdata("Loading");
        Globals.call(ud, "setOnCancelCallBack", new LuaFunction(globals, args -> {
            got.add("cancel");
            return null;
        }));
        Globals.call(ud, "show", LuaString.valueOf("h3 wait"));
        com.normelix.yo.view.LoadingDialog dialog = ((SILoadingExtends) ud.getJavaUserdata()).loadingDialog;
        assertTrue(dialog.isShowing());
        assertEquals("h3 wait", ((android.widget.TextView) dialog.findViewById(com.normelix.yo.R.id.dialog_content)).getText().toString());
        Globals.call(ud, "hide");
        assertFalse(dialog.isShowing());
        assertTrue(globals.newUserdata("Loading") == ud);

        Globals.call(ud, "show", LuaString.valueOf("h3 again"));
        dialog.cancel();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("cancel"), got);
    }

    /** Navigator opens a Lua code page in a new MuaActivity and closes the script's own page, then calls back. */
    @Test
    public void navigatorOpensACodePageAndClosesItsOwn() {
        android.app.Activity own = (android.app.Activity) globals.engine.context;
        LuaUserdata nav = globals.newUserdata("Navigator");
        org.luaj.vm2.LuaTable bundle = new org.luaj.vm2.LuaTable();
        bundle.set("lua_runpath", LuaString.valueOf("h3_next.lua"));
        Globals.call(nav, "gotoLuaCodePage", bundle, LuaValue.rNumber(0)[0]);
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(own).getNextStartedActivity();
        assertEquals(MuaActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(String.valueOf(opened.getExtras().keySet()), !opened.getExtras().isEmpty());

        Globals.call(nav, "closeSelfWithCallback", LuaValue.rNumber(0)[0], new LuaFunction(globals, args -> {
            got.add("closed");
            return null;
        }));
        assertTrue(own.isFinishing());
        assertEquals(List.of("closed"), got);
    }

    /** FeedSaveImage saves the script's picture to the gallery from the page on top. */
    @Test
    public void feedSaveImageSavesTheScriptsPictureToTheGallery() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.lifecycle.ActivityTracker tracker = new app.lifecycle.ActivityTracker();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        org.robolectric.android.controller.ActivityController<MuaActivity> top = Robolectric.buildActivity(MuaActivity.class).setup();
        try {
            java.io.File src = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "h3-feed.png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(src)) {
                android.graphics.Bitmap.createBitmap(30, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            int before = app.share.SaveMediaUtilTest.count();
            globals.callStatic("FeedSaveImage", "save", LuaString.valueOf(src.getPath()));
            assertEquals(30, android.graphics.BitmapFactory.decodeFile(app.share.SaveMediaUtilTest.nextSaved(before).getPath()).getWidth());
        } finally { // the tracked page goes, so other tests see no page stack
            top.destroy();
            RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        }
    }

    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }
}
