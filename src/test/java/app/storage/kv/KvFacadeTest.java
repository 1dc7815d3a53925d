package app.storage.kv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.context.AppContext;
import app.session2.UserSession;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** KV storage as MuaApplication sets it up: slot 0 for the system, slot 1 per signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KvFacadeTest {

    @Test
    public void putAndGetBySlotOverDataStore() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        String dir = app.getFilesDir().getAbsolutePath() + "/kv_yo_main";
        KvFacade.setDefaultStorageId(dir);
        // MMKV's native library cannot load here: init logs the failure and goes on.
        KvStoreManager.INSTANCE.init(app, KvFacade.defaultStorageId);
        assertTrue(KvFacade.dataStoreUse());
        assertTrue(KvStoreManager.getStore(0) instanceof DataStoreStorage);

        // Slot 0: written to the DataStore and the memory store, read back from the DataStore one.
        assertTrue(KvFacade.putInt("count", 2));
        assertTrue(KvFacade.putLong("time", 5L));
        assertEquals(2, KvFacade.getInt("count", 0));
        assertEquals(5L, KvFacade.getLong("time", 0L));
        assertEquals(2, KvStoreManager.getMemStore(0).getInt("count", 0));
        assertEquals("d", KvFacade.getString("missing", "d"));
        // A default read is not kept as the key's value.
        assertEquals(1L, KvFacade.getLong("unset", 1L));
        assertEquals(2L, KvFacade.getLong("unset", 2L));
        // A session key is written at once, so the file holds it before the call returns.
        KvFacade.putValue(UserSession.KEY_TOKEN, "tk");
        assertTrue(Arrays.asList(KvFacade.getKeys("kv_system")).contains(UserSession.KEY_TOKEN));
        KvFacade.remove("kv_system", UserSession.KEY_TOKEN);
        assertEquals("", KvFacade.getString(UserSession.KEY_TOKEN, ""));

        // Slot 1 is off while nobody is signed in.
        UserSession.setSessionId("");
        assertFalse(KvFacade.putValueIfEnabled("n", 3));
        assertEquals(7, KvFacade.getIntIfEnabled("n", 7));

        UserSession.setSessionId("s1");
        UserSession.setUserId("u1");
        assertTrue(KvFacade.putValueIfEnabled("n", 3));
        assertEquals(3, KvFacade.getIntIfEnabled("n", 7));
        assertSame(KvStoreManager.getMmkvStoreById("kvuu1"), KvStoreManager.getStore(1));
        // Another user gets a store of his own.
        UserSession.setUserId("u2");
        assertNotSame(KvStoreManager.getMmkvStoreById("kvuu1"), KvStoreManager.getStore(1));
        assertEquals(7, KvFacade.getIntIfEnabled("n", 7));
        UserSession.setSessionId("");
    }

    @Test
    public void aFailedWriteDoesNotStopLaterPuts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initContext(app);
        // A folder where the store writes its scratch copy makes the first write fail.
        File scratch = new File(app.getFilesDir(), "datastore/kv_fail.preferences_pb.tmp");
        assertTrue(scratch.mkdirs() && new File(scratch, "x").createNewFile());
        DataStoreStorage store = new DataStoreStorage(app, "kv_fail");
        store.putValue("a", 1);
        long deadline = System.currentTimeMillis() + 5000;
        while (ShadowLog.getLogsForTag("KV").stream().noneMatch(l -> l.msg.contains("key=data_store"))) {
            assertTrue("no write failure", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
        assertTrue(new File(scratch, "x").delete() && scratch.delete());

        store.putValue("b", 2);
        deadline = System.currentTimeMillis() + 5000;
        while (!Arrays.asList(store.getAllKeys()).contains("b")) {
            assertTrue("the later put was not saved", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }
}
