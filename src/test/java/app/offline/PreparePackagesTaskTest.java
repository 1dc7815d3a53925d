package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.context.AppContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import mklib.core.config.MKFileConfigs;

/** Bundled offline packages: a package whose "<dir>/<name>.zip" asset is missing is not reported ready. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreparePackagesTaskTest {
    @Test
    public void missingBundledZipIsNotReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        MKFileConfigs.rootFile = new File(app.getFilesDir(), "mk_offline_test");
        List<List<String>> got = new ArrayList<>();
        Function2 task = new PreparePackagesTask(Arrays.asList("nopkg"), "offline", got::add, null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, task);
        assertEquals(List.of(List.of()), got);
        assertTrue(new File(MKFileConfigs.rootFile, "nopkg").isDirectory());
        MKFileConfigs.rootFile = null;
    }
}
