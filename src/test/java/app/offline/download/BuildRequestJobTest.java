package app.offline.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import app.fep.FepRequest;
import app.http.DownloadManager2;
import backend.BackendStandIn;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;

/** The mk_config request: the businesses' params make the request, its answer's downloadMk goes back to each business. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildRequestJobTest {
    private static final BlockingQueue<Object> got = new ArrayBlockingQueue<>(4);

    private static final ExtraParams business = new ExtraParams() {
        @Override
        public void putParams(Map<String, String> params) {
            params.put("bids", "bid-mk-1,bid-mk-2");
        }

        @Override
        public void onConfig(DownloadConfig config) {
            got.add(String.valueOf(config.getDownloadMk()));
        }
    };

    private static void run(PrefetchListener listener) throws InterruptedException {
        BuildersKt.runBlocking(GlobalScope.INSTANCE.getCoroutineContext(), (scope, c) -> new BuildRequestJob(listener).run(scope, c));
    }

    @Test
    public void theRequestCarriesTheParamsAndItsAnswerReachesEachBusiness() throws Exception {
        BackendStandIn backend = BackendStandIn.shared();
        backend.mkPackages.put("bid-mk-2", "7");
        PreOfflineDownloader.callbacks.add(business);
        // The FEP kit (here the owner) posts the request and answers its callback.
        run(new PrefetchListener((target, request) -> {
            try {
                String answer = DownloadManager2.getInstance().getHttpHandler().post(backend.base + target, request.params, null);
                request.callback.onResult(target, new JSONObject(answer));
            } catch (Exception e) {
                got.add(e);
            }
        }, "fep/mk_config"));
        Object answer = got.poll(10, TimeUnit.SECONDS);
        PreOfflineDownloader.callbacks.remove(business);
        assertEquals("[{\"bid\":\"bid-mk-2\",\"version\":\"7\"}]", answer);
    }

    @Test
    public void withoutParamsNoRequestIsBuilt() throws Exception {
        FepRequest[] built = {new FepRequest()};
        run(new PrefetchListener((target, request) -> built[0] = request, "t"));
        assertNull(built[0]);
    }
}
