package app.share.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.normelix.yo.ud.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.mls.convert.JavaValueConverter;
import app.mls.core.ScriptFunction;

/** Lua's AudioManager record: a short take is refused through the stop callback, a long one is converted to MP3 and reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioRecordCallbackTest {
    private final List<Object> started = new ArrayList<>();
    private final List<String> stopped = new ArrayList<>();

    private ScriptFunction fn(Globals globals, List<?> into, boolean table) {
        LuaFunction f = new LuaFunction(globals, args -> {
            ((List<Object>) into).add(table ? args[0].toLuaTable().get("duration").toJavaString() + "|"
                    + args[0].toLuaTable().get("path").toJavaString() : args[0].toJavaString());
            return LuaValue.NONE;
        });
        return JavaValueConverter.of(globals).toJava(f, ScriptFunction.class);
    }

    @Test
    public void shortTakeIsRefusedAndLongTakeIsConvertedAndReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Globals globals = new Globals();
        AudioManager audio = new AudioManager();

        audio.startRecord(60, fn(globals, started, true), fn(globals, stopped, false));
        audio.endRecord();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("录制时间过短～"), stopped);

        audio.startRecord(60, fn(globals, started, true), fn(globals, stopped, false));
        audio.recordStartTime -= 4000;
        audio.endRecord();
        for (int i = 0; i < 2000 && started.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        String[] got = ((String) started.get(0)).split("\\|");
        assertTrue(Float.parseFloat(got[0]) >= 4f);
        assertTrue(new File(got[1]).exists());
        assertEquals(new File(app.getFilesDir(), "speak_audio"), new File(got[1]).getParentFile());
    }
}
