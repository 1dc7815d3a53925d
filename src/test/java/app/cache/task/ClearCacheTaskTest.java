package app.cache.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;
import app.webview.callback.WeakCallback;
import app.webview.config.CacheDirectory;
import mklib.core.config.MKFileConfigs;

/** Page visits are kept in the usage table; clearing the cache drops the kit's folders and the table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearCacheTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String result;

    @After
    public void tearDown() {
        MKFileConfigs.rootFile = null;
    }

    private static long visit(CacheStore store, String key) {
        SQLiteDatabase db = store.databaseHelper.open();
        return db.compileStatement("SELECT visit FROM mk_usage WHERE _id='" + key + "'").simpleQueryForLong();
    }

    @Test
    public void visitsAreKeptThenClearedWithTheFolders() throws Exception {
        AppContext.initContext(RuntimeEnvironment.getApplication());
        MKFileConfigs.rootFile = folder.getRoot();
        CacheStore store = new CacheStore();

        new UsageUpdateTask(store, "h8-page").run();
        long first = visit(store, "h8-page");
        Thread.sleep(5);
        new UsageUpdateTask(store, "h8-page").run();
        assertTrue(visit(store, "h8-page") > first);

        File kept = new File(CacheDirectory.getPackageDir(), "h8/index.html");
        assertTrue(kept.getParentFile().mkdirs() && kept.createNewFile());
        new ClearCacheTask(store, new WeakCallback<Object>(this) {
            @Override
            public void onSuccess(JSONObject data) {
                result = "ok";
            }

            @Override
            public void onFailure(String error) {
                result = error;
            }
        }).run();
        assertEquals("ok", result);
        assertFalse(kept.exists());
        assertEquals(0, store.databaseHelper.open().compileStatement("SELECT count(*) FROM mk_usage").simpleQueryForLong());
    }
}
