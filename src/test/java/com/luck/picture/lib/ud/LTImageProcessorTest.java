package com.luck.picture.lib.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.normelix.yo.ud.LuaBridgesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaNumber;
import org.luaj.vm2.LuaString;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;


/** "MediaProcessor": a page picks pictures through PictureSelector and compresses them with Luban. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LTImageProcessorTest {
    private final List<LuaValue[]> got = new ArrayList<>();

    private LuaFunction note(Globals globals) {
        return new LuaFunction(globals, args -> {
            got.add(args);
            return null;
        });
    }

    @Test
    public void pickOpensSelectorWithScriptLimitAndCropAndHandsPicksBack() throws Exception {
        Globals globals = LuaBridgesTest.page("h3-media");
        Activity page = (Activity) globals.engine.context;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the selector ignores a tap right after start
        globals.callStatic("MediaProcessor", "getPicture", LuaNumber.valueOf(3), LuaValue.True(), note(globals));
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        assertNotNull(shadowOf(page).getNextStartedActivity());
        assertEquals(3, config.maxSelectNum);
        assertNotNull(config.cropFileEngine);

        LocalMedia pick = new LocalMedia();
        pick.setRealPath("/sdcard/h3.jpg");
        pick.setWidth(640);
        pick.setHeight(480);
        ArrayList<LocalMedia> picks = new ArrayList<>(List.of(pick));
        config.onResultCallListener.onResult(picks);
        assertTrue(got.get(0)[0].toBoolean());
        assertEquals("/sdcard/h3.jpg", got.get(0)[1].toLuaTable().get(LuaNumber.valueOf(1)).toLuaTable().get("path").toJavaString());
        config.onResultCallListener.onCancel();
        assertEquals(false, got.get(1)[0].toBoolean());

        // Without crop no crop engine is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        globals.callStatic("MediaProcessor", "getPicture", LuaNumber.valueOf(1), LuaValue.False(), note(globals));
        assertNull(SelectorProviders.getInstance().getSelectorConfig().cropFileEngine);
    }

    @Test
    public void compressWritesSmallerCopyUnderGeneratedName() throws Exception {
        Globals globals = LuaBridgesTest.page("h3-media");
        Bitmap noise = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Random random = new Random(3);
        for (int x = 0; x < 600; x++) for (int y = 0; y < 600; y++) noise.setPixel(x, y, random.nextInt());
        File source = new File(globals.engine.context.getCacheDir(), "h3-noise.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        globals.callStatic("MediaProcessor", "startCompress", LuaString.valueOf(source.getPath()), note(globals));
        for (int i = 0; i < 400 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(source.getPath(), got.get(0)[0].toJavaString());
        assertTrue(got.get(0)[1].toBoolean());
        File dst = new File(got.get(0)[2].toJavaString());
        assertTrue(dst.getName(), dst.getName().startsWith("CMP_") && dst.getName().endsWith(".jpg"));
        assertTrue(dst.length() < source.length());
    }
}
