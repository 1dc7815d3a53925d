package app.module.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import mklib.core.config.MKFileConfigs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.module.setup.ModuleSetup;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModuleInstallerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        MKFileConfigs.rootFile = null;
    }

    @Test
    public void anIdleQueueRemovesWhatAnInterruptedInstallLeft() throws Exception {
        MKFileConfigs.rootFile = folder.getRoot();
        ModuleSetup.init();
        File leftover = new File(folder.getRoot(), "temp/pkg/index.js");
        assertTrue(leftover.getParentFile().mkdirs() && leftover.createNewFile());
        File installed = new File(folder.getRoot(), "package/pkg.zip");
        assertTrue(installed.createNewFile());

        assertFalse(InstallIdleHandler.INSTANCE.queueIdle());

        assertFalse(new File(folder.getRoot(), "temp/pkg").exists());
        assertTrue(installed.exists());
    }

    @Test
    public void withoutAKitFolderNothingIsRemoved() {
        assertEquals(0, ModuleInstaller.INSTANCE.compact());
    }
}
