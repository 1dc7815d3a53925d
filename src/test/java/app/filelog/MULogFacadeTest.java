package app.filelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import app.executor.TaskExecutor;
import app.filelog.exception.LogArgumentException;
import app.launch.AppLaunchApplication;
import app.mls.core.SdkUtil;
import com.mm.mmfile.core.FileWriteConfig;
import backend.BackendStandIn;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** MULog as AppLaunchApplication starts it, once a process (a sandbox of its own): business logs go to the mmfile log files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"app.filelog.exception"})
public class MULogFacadeTest {

    private static String written() throws Exception {
        return written("momo-basic");
    }

    private static String written(String business) throws Exception {
        FileWriteConfig config = SdkUtil.mmFileStrategy.fileWriteConfig;
        File file = new File(config.logDir, config.filePrefix + "_" + business + ".log");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static void start() throws Exception {
        if (MULogFacade.initialized) return;
        Application app = RuntimeEnvironment.getApplication();
        AppLaunchApplication module = new AppLaunchApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(module, app);
        module.onCreate();
        assertTrue(MULogFacade.initialized);
    }

    @Test
    public void businessLogsAreWrittenAndOversizedBodiesDropped() throws Exception {
        start();

        LogEntry entry = MULogFacade.getBusiness("momo-basic");
        entry.tag = "h7-tag";
        entry.message = "h7 opened";
        entry.bid = "h7-bid";
        entry.commit();
        LogEntry big = MULogFacade.getBusiness("momo-basic");
        big.message = "h7 big";
        big.body.json.addProperty("blob", new String(new char[11 * 1024]).replace('\0', 'x'));
        big.commit();
        // Executor 5 writes or drops each entry: once a task queued after them holds every thread of it, theirs have ended.
        ThreadPoolExecutor writers = (ThreadPoolExecutor) TaskExecutor.obtainExecutor(5);
        CountDownLatch holding = new CountDownLatch(writers.getCorePoolSize());
        for (int i = 0; i < writers.getCorePoolSize(); i++) {
            writers.execute(() -> {
                holding.countDown();
                try {
                    holding.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        assertTrue(holding.await(20, TimeUnit.SECONDS));

        String log = written();
        assertTrue(log.contains("h7-tag\th7 opened\tnull\t{\"bid\":\"h7-bid\"}"));
        assertFalse(log.contains("h7 big"));
        try {
            MULogFacade.getBusiness("h7-unknown");
            fail();
        } catch (LogArgumentException expected) {
            assertEquals("h7-unknown has not registered", expected.getMessage());
        }
    }

    @Test
    public void goingToBackgroundForcesAFileUploadAtMostEveryFiveMinutes() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        start();
        LogEntry entry = MULogFacade.getBusiness("momo-basic");
        entry.message = "h7 before background";
        entry.commit();
        for (int i = 0; i < 2000 && !written().contains("h7 before background"); i++) Thread.sleep(10);

        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(Integer.valueOf(1), backend.counts.get("/mulog/file"));
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertEquals(Integer.valueOf(1), backend.counts.get("/mulog/file"));
    }

    /** A Lua page's RecordManager:uploadToKibana lands in the momo-lua business log with the page's URL. */
    @Test
    public void scriptKibanaLogsGoToTheLuaBusinessWithThePageUrl() throws Exception {
        start();
        org.luaj.vm2.Globals page = com.normelix.yo.ud.LuaBridgesTest.page("h7-kibana-page");
        page.callStatic("RecordManager", "uploadToKibana", org.luaj.vm2.LuaString.valueOf("h7-key"), org.luaj.vm2.LuaString.valueOf("h7 kibana"));
        for (int i = 0; i < 2000 && !written("momo-lua").contains("h7 kibana"); i++) Thread.sleep(10);

        String log = written("momo-lua");
        assertTrue(log, log.contains("h7-key") && log.contains("h7-kibana-page"));
    }
}
