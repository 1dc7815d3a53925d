package com.normelix.yo.ud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;

import com.talvetra.justice.JTMtUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaString;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.base.Md5Utils;
import app.justice.JusticeManager;
import app.net.DownloadModel;
import app.storage.kv.KvFacade;
import backend.BackendStandIn;

/** MediaJustice: a script's picture goes through the downloaded models into the engine and the verdict comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = MediaJusticeTest.Engine.class, instrumentedPackages = {"com.talvetra.justice"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaJusticeTest {
    /** The native moderation engine: one model set per handle; a picture's "porn" rate is its share of red pixels. */
    @Implements(JTMtUtil.class)
    public static class Engine {
        @Implementation
        protected static long c2(List<Pair<String, String>> models) {
            return models.size();
        }

        @Implementation
        protected static String v() {
            return "h7";
        }

        @Implementation
        protected static String r1(long handle, Bitmap image, int options) {
            int red = 0;
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    red += image.getPixel(x, y) == Color.RED ? 1 : 0;
                }
            }
            float rate = red / (float) (image.getWidth() * image.getHeight());
            String labels = rate > 0.5f ? "[{\"label\":\"porn\",\"rate\":" + rate + ",\"level\":2}]" : "[]";
            return "{\"ec\":0,\"time\":1,\"common_result\":{\"labels\":" + labels + "}}";
        }
    }

    @Test
    public void scriptPicturesGetTheVerdictOnceTheModelsAreDownloaded() throws Exception {
        Globals globals = LuaBridgesTest.page("h7-justice");
        File red = picture(Color.RED);
        assertEquals("", predict(globals, red));

        BackendStandIn backend = BackendStandIn.shared();
        backend.files.put("h7-porn.model", new byte[] {1});
        backend.files.put("h7-polit.model", new byte[] {2});
        JusticeManager.pornHighUrl = backend.base + "files/h7-porn.model";
        JusticeManager.politHighUrl = backend.base + "files/h7-polit.model";
        JusticeManager.preloadModel(new DownloadModel(JusticeManager.pornHighUrl, "h7", "porn.model", ""));
        JusticeManager.preloadModel(new DownloadModel(JusticeManager.politHighUrl, "h7", "polit.model", ""));
        LuaBridgesTest.idleUntil(() -> !KvFacade.getString(Md5Utils.md5(JusticeManager.politHighUrl), "").isEmpty()
                && !KvFacade.getString(Md5Utils.md5(JusticeManager.pornHighUrl), "").isEmpty());

        String verdict = predict(globals, red);
        assertTrue(verdict, verdict.contains("\"label\":\"porn\""));
        assertTrue(verdict, verdict.contains("\"v\":\"h7\""));
        String clean = predict(globals, picture(Color.WHITE));
        assertTrue(clean, clean.contains("\"label\":\"0\""));
    }

    private static String predict(Globals globals, File picture) {
        return globals.callStatic("MediaJustice", "predictPicture", LuaString.valueOf(picture.getPath()))[0].toJavaString();
    }

    private static File picture(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("h7-", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
