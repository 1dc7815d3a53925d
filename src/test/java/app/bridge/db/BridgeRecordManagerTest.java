package app.bridge.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;

/** Bridge call records go into mk_bridge_stat; loadAll gives back those not yet uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeRecordManagerTest {

    private static BridgeRecord record(String key, int uploaded) {
        BridgeRecord record = new BridgeRecord();
        record.key = key;
        record.namespace = "ui";
        record.method = "checkApps";
        record.hasUploaded = uploaded;
        return record;
    }

    @Test
    public void savedCallsLoadUntilUploaded() {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        BridgeRecordManager manager = BridgeRecordManager.SingletonHolder.instance;
        manager.saveAll(Arrays.asList(record("h8-new", 0), record("h8-sent", 1)));

        List<BridgeRecord> pending = manager.loadAll();
        assertEquals(1, pending.size());
        assertEquals("h8-new", pending.get(0).key);
        assertEquals("checkApps", pending.get(0).method);
    }
}
