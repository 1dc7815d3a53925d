package app.download.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.context.AppContext;
import app.http.error.NetworkException;
import app.net.host.HostManager;
import backend.BackendStandIn;
import e.a.http.client.HttpResponse;
import httpdns.cache.HostRecord;
import httpdns.cache.RecordStore;
import okhttp3.HttpUrl;

/** The download executor sends a host to the HTTP-DNS record's address, until that address fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"app.download.http"})
public class HttpDownloadConfigTest {
    private final HttpDownloadConfig config = new HttpDownloadConfig();

    @Before
    public void init() {
        AppContext.context = RuntimeEnvironment.getApplication();
    }

    private static void record(String host, String... ips) {
        HostRecord record = new HostRecord();
        record.host = host;
        record.ips = Arrays.asList(ips);
        RecordStore.records.put(host, record);
    }

    @Test
    public void downloadGoesToTheRecordedAddressOfItsHost() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.files.put("dl-h2.bin", new byte[] {4, 5, 6});
        record("dl.example", "127.0.0.1");
        String url = "http://dl.example:" + HttpUrl.get(backend.base).port() + "/files/dl-h2.bin";
        try (HttpResponse response = config.executor.execute(url, Collections.singletonMap("X-Dl", "1"), false)) {
            DownloadStream stream = new DownloadStream(response);
            assertEquals(3, stream.contentLength);
            assertArrayEquals(new byte[] {4, 5, 6}, stream.stream.readAllBytes());
        }
    }

    @Test
    public void aFailedAddressGivesWayToTheNextAndNoNetworkFailsFirst() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        record("gone.example", "127.0.0.2", "127.0.0.3");
        String url = "http://gone.example:" + closed + "/a";
        try {
            config.executor.execute(url, Collections.<String, String>emptyMap(), false);
            fail();
        } catch (IOException expected) {
        }
        assertEquals("127.0.0.3", HostManager.getInstance().resolveHost(url));
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        try {
            config.executor.execute(url, Collections.<String, String>emptyMap(), false);
            fail();
        } catch (NetworkException expected) {
        }
    }
}
