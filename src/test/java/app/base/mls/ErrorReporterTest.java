package app.base.mls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.luaj.vm2.Globals;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.base.mls.log.LogLevel;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorReporterTest {
    private final List<Object> sunk = new ArrayList<>();

    @After
    public void tearDown() {
        ScriptEnvironment.defaultSink = null;
    }

    @Test
    public void tryReportIsTakenOnlyByTheStateListenerOrTheDefaultSink() {
        Globals globals = new Globals();
        RuntimeException error = new RuntimeException("bad");
        assertFalse(ErrorReporter.tryReport(error, globals));

        ScriptEnvironment.defaultSink = (level, e, g) -> sunk.add(level);
        assertTrue(ErrorReporter.tryReport(error, null));
        assertEquals(LogLevel.ERROR, sunk.get(0));

        Throwable[] heard = new Throwable[1];
        globals.errorListener = (g, e) -> heard[0] = e;
        assertTrue(ErrorReporter.tryReport(error, globals));
        assertSame(error, heard[0]);
        assertEquals(1, sunk.size());

        globals.destroy();
        ErrorReporter.reportWithLevel(LogLevel.WARNING, error, globals);
        assertEquals(LogLevel.WARNING, sunk.get(1));
    }

    @Test
    public void reportQuietlyOnlyLogs() {
        ScriptEnvironment.defaultSink = (level, e, g) -> sunk.add(level);
        ErrorReporter.reportQuietly(new RuntimeException("quiet"), null);
        assertTrue(sunk.isEmpty());
    }

    @Test
    public void destroyTaskDestroysThePendingSlotsOfAVm() {
        LuaVm vm = new LuaVm();
        assertTrue(VmRegistry.vms.contains(vm));
        boolean[] destroyed = new boolean[1];
        vm.pendingView = () -> destroyed[0] = true;
        vm.pendingGlobals = new Globals();
        Globals pending = vm.pendingGlobals;
        vm.addFlag(64 | 4);

        new DestroyTask(vm).run();
        assertTrue(destroyed[0]);
        assertTrue(pending.isDestroyed());
        assertNull(vm.pendingView);
        assertEquals(4, vm.flags);
        vm.release();
        assertFalse(VmRegistry.vms.contains(vm));
    }
}
