package app.cache.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mklib.core.config.MKFileConfigs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.webview.callback.WeakCallback;
import app.webview.config.CacheDirectory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheStoreTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private final CountDownLatch done = new CountDownLatch(1);
    private JSONObject success;
    private String failure;

    private final WeakCallback<Object> callback = new WeakCallback<Object>(new Object()) {
        @Override
        public void onSuccess(JSONObject data) {
            success = data;
            done.countDown();
        }

        @Override
        public void onFailure(String error) {
            failure = error;
            done.countDown();
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] out = "jsf".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("missing.js") ? 404 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        MKFileConfigs.rootFile = folder.getRoot();
    }

    @After
    public void tearDown() {
        server.stop(0);
        MKFileConfigs.rootFile = null;
    }

    @Test
    public void preloadStoresThePackageUnderItsBusiness() throws Exception {
        CacheStore.getInstance().preload("1002065", base + "/sdk/mwc-jsf.js?_bid=1002065", callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        File file = new File(folder.getRoot(), "package/1002065/mwc-jsf.js");
        assertEquals(file.getAbsolutePath(), success.getString("path"));
        assertEquals("jsf", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedDownloadReportsAndKeepsNoFile() throws Exception {
        CacheStore.getInstance().preload("1002065", base + "/missing.js", callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("HTTP 404", failure);
        assertFalse(new File(folder.getRoot(), "package/1002065/missing.js").exists());
    }

    @Test
    public void aPageWriteRecordsItWithItsPackageTimeAndKeepsItsUsage() throws Exception {
        app.context.AppContext.initContext(org.robolectric.RuntimeEnvironment.getApplication());
        File dir = new File(CacheDirectory.getPackageDir(), "cw-biz");
        dir.mkdirs();
        Files.write(new File(dir, "config.json").toPath(), "{\"timestamp\":1700,\"name\":\"cw\"}".getBytes(StandardCharsets.UTF_8));
        new CacheWriteTask(CacheStore.getInstance(), "cw-biz", "Home", callback).run();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        app.cache.record.PageRecord record = app.cache.record.CacheWriter.getInstance().records.get(CacheStore.buildKey("cw-biz", 10086L, "Home"));
        assertEquals(1700L, record.timestamp);
        assertEquals("Home", record.title);
        assertTrue(CacheStore.getInstance().databaseHelper.exists(CacheStore.getInstance().databaseHelper.open(), "cw-biz"));
        assertEquals(null, failure);
    }
}
