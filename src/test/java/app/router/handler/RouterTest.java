package app.router.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.web.webcache.LocalServerHost;
import fi.iki.elonen.NanoHTTPD;

/** The local server's routers: first matching handler with an answer wins; "/close" stops the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterTest {
    static final class Page implements GetRouteHandler {
        final String path;
        final String body;

        Page(String path, String body) {
            this.path = path;
            this.body = body;
        }

        public boolean matches(Map<String, String> params, String method, String uri) {
            return uri.equals(path);
        }

        public NanoHTTPD.Response handle(Map<String, String> params, String method, String uri) {
            return body == null ? null : NanoHTTPD.newFixedLengthResponse(body);
        }
    }

    static String text(NanoHTTPD.Response response) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        response.getData().transferTo(out);
        return out.toString("UTF-8");
    }

    @Test
    public void getGoesToTheFirstMatchThatAnswers() throws Exception {
        GetRouter router = new GetRouter(new Page("/a", null), new Page("/b", "b"), new Page("/a", "a"), new Page("/a", "late"));
        Map<String, String> params = Collections.singletonMap("k", "v");
        assertEquals("a", text(router.handle(params, "GET", "/a")));
        assertEquals(NanoHTTPD.Response.Status.NOT_FOUND, router.handle(params, "GET", "/c").getStatus());
        assertEquals(NanoHTTPD.Response.Status.NOT_IMPLEMENTED, new GetRouter().handle(params, "GET", "/a").getStatus());
    }

    @Test
    public void postCloseStopsTheLocalServer() throws Exception {
        NanoHTTPD server = new NanoHTTPD("127.0.0.1", 0) {
        };
        server.start();
        LocalServerHost.server = server;
        LocalServerHost.running = true;
        PostRouter router = new PostRouter(new CloseRouteHandler());
        assertEquals(NanoHTTPD.Response.Status.NOT_FOUND,
                router.handle(Collections.singletonMap("url", "/open"), "POST", "/").getStatus());
        assertEquals("close!", text(router.handle(Collections.singletonMap("url", "/close"), "POST", "/")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.isAlive());
        assertFalse(LocalServerHost.running);
        assertTrue(new PostRouter().handle(Collections.<String, String>emptyMap(), "POST", "/").getStatus()
                == NanoHTTPD.Response.Status.NOT_IMPLEMENTED);
    }
}
