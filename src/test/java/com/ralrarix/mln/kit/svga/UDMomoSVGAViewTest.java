package com.ralrarix.mln.kit.svga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.normelix.yo.ud.LuaBridgesTest;
import com.talvetra.svgaplayer.view.MomoSVGAImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.base.mls.script.cache.ScriptStorage;

/** A Lua page plays an SVGA animation of its own files through "SVGAPlayer" and hears its clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UDMomoSVGAViewTest {
    private final List<String> got = new ArrayList<>();

    private LuaFunction note(Globals globals, String name) {
        return new LuaFunction(globals, args -> {
            StringBuilder s = new StringBuilder(name);
            for (LuaValue a : args) s.append(':').append(a.isNil() ? "nil" : a.toJavaString());
            got.add(s.toString());
            return null;
        });
    }

    @Test
    public void playsPageFileReportsLoadAndFinishAndHandsClicksBack() throws Exception {
        Globals globals = LuaBridgesTest.page("h3-svga");
        File anim = new File(ScriptStorage.getRootDir(), "h3svga/gift.svga");
        anim.getParentFile().mkdirs();
        Files.write(anim.toPath(), new byte[]{1, 2});
        LuaUserdata ud = globals.newUserdata("SVGAPlayer");
        MomoSVGAImageView view = (MomoSVGAImageView) ((UDMomoSVGAView) ud).B;

        Globals.call(ud, "setLoadedCallback", note(globals, "loaded"));
        Globals.call(ud, "startAnimationCallback", LuaString.valueOf("file://h3svga/gift.svga"), LuaValue.rNumber(1)[0], note(globals, "finished"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(anim.getCanonicalPath(), new File(view.getLoadedPath()).getCanonicalPath());
        assertEquals(List.of("loaded:true:nil", "finished"), got);

        // Inserted text and a JSON source whose click area answers with its action.
        LuaTable text = new LuaTable();
        text.set("key", LuaString.valueOf("name"));
        text.set("text", LuaString.valueOf("h3 user"));
        text.set("textColor", LuaString.valueOf("#ffffff"));
        Globals.call(ud, "setText", text);
        Globals.call(ud, "startJson", LuaString.valueOf("{\"url\":\"file://h3svga/gift.svga\",\"key\":\"gift\",\"action\":\"open\"}"), note(globals, "click"));
        shadowOf(Looper.getMainLooper()).idle();
        view.getClickAreas().get("gift").onClick("gift");
        assertEquals(1, view.getInsertBeans().size());
        assertEquals("click:gift:open", got.get(got.size() - 1));

        // A source that is not there reaches the script as a failed load.
        got.clear();
        Globals.call(ud, "play", LuaString.valueOf("file://h3svga/none.svga"), LuaValue.Nil(), note(globals, "finished"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("loaded:false", got.get(0).substring(0, 12));
    }
}
