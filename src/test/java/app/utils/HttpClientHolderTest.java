package app.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendStandIn;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The shared client retries each failed call up to three times. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientHolderTest {
    @Test
    public void everyFailedCallGetsItsOwnThreeRetries() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        OkHttpClient client = new HttpClientHolder().client;
        for (int call = 0; call < 2; call++) {
            client.newCall(new Request.Builder().url(backend.base + "files/missing-retry").build()).execute().close();
        }
        assertEquals(8, (int) backend.counts.get("/files/missing-retry"));
    }
}
