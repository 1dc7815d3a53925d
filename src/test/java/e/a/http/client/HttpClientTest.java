package e.a.http.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.common.http.exception.HttpStatusException;
import backend.BackendStandIn;
import app.context.AppContext;
import okhttp3.HttpUrl;

/** A 2xx answer comes back as the response; any other status throws with the server's message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String path = exchange.getRequestURI().getPath();
            int status = path.startsWith("/fail") ? 403 : 200;
            String body = path.equals("/fail/em") ? "{\"errmsg\":\"a\",\"em\":\"no entry\"}"
                    : path.equals("/fail/plain") ? "oops" : "q=" + query + " h=" + exchange.getRequestHeaders().getFirst("X-App");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private HttpRequest get(String path, Map<String, String> params) {
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
        builder.url = HttpUrl.get("http://127.0.0.1:" + server.getAddress().getPort() + path);
        builder.params = params;
        builder.headers.put("X-App", "yo");
        builder.readTimeout = 3000;
        return builder.build();
    }

    @Test
    public void okAnswerIsReturnedWithParamsAndHeaders() throws Exception {
        HttpClient client = new HttpClient(new HttpClient.HttpClientBuilder());
        Map<String, String> params = new HashMap<>();
        params.put("page", "2");
        try (HttpResponse response = client.execute(get("/list", params))) {
            assertEquals(200, response.response.code());
            assertEquals("q=page=2 h=yo", response.response.body().string());
        }
    }

    @Test
    public void otherStatusThrowsWithTheServersMessageOrTheDefault() throws Exception {
        AppContext.context = RuntimeEnvironment.getApplication();
        HttpClient client = new HttpClient(new HttpClient.HttpClientBuilder());
        try {
            client.execute(get("/fail/em", null));
            fail();
        } catch (HttpStatusException e) {
            assertEquals(403, e.statusCode);
            assertEquals("no entry", e.getMessage());
        }
        try {
            client.execute(get("/fail/plain", null));
            fail();
        } catch (HttpStatusException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(
                    com.talvetra.android.httpbase.R.string.errormsg_http_statuserror), e.getMessage());
        }
    }

    @Test
    public void perRequestReadTimeoutOverridesTheClients() throws Exception {
        BackendStandIn backend = BackendStandIn.start();
        try {
            backend.latencyMs = 300;
            HttpClient.HttpClientBuilder slow = new HttpClient.HttpClientBuilder();
            slow.readTimeout = 100;
            HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder();
            builder.url = HttpUrl.get(backend.base + "yo/echo");
            builder.params = new HashMap<>();
            builder.params.put("page", "2");
            try {
                new HttpClient(slow).execute(builder.build());
                fail();
            } catch (SocketTimeoutException expected) {
            }
            builder.readTimeout = 2000;
            try (HttpResponse response = new HttpClient(slow).execute(builder.build())) {
                assertEquals("{\"data\":{\"page\":\"2\"},\"errcode\":0,\"errmsg\":\"\"}", response.response.body().string());
            }
        } finally {
            backend.stop();
        }
    }
}
