package app.bridge.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

/** The page's "websocket" bridge opens a socket under its key, sends decoded text and binary, and passes messages back as page events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSocketBridgeTest {

    private static String b64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
    }

    private static String waitForScript(MKWebView page, String part) throws Exception {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(page).getLastEvaluatedJavascript();
            if (js != null && js.contains(part)) {
                return js;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + part);
    }

    @Test
    public void connectSendAndReceiveThroughTheBridge() throws Exception {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }
            @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) { }
            @Override public void onMessage(WebSocket conn, String message) {
                received.add(message);
                conn.send("echo " + message);
            }
            @Override public void onMessage(WebSocket conn, ByteBuffer message) {
                received.add("bytes " + new String(message.array(), message.position(), message.remaining()));
            }
            @Override public void onError(WebSocket conn, Exception ex) { }
            @Override public void onStart() { }
        };
        server.start();
        try {
            for (int i = 0; i < 2000 && server.getPort() == 0; i++) {
                Thread.sleep(10);
            }
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            MKWebView page = StartServerTaskTest.page(screen);
            String url = "ws://127.0.0.1:" + server.getPort();

            assertTrue(page.callBridge("websocket", "connect", new JSONObject().put("url", url).put("key", "h8-text").put("pType", 1)));
            waitForScript(page, "websocket_open");
            page.callBridge("websocket", "send", new JSONObject().put("key", "h8-text").put("param", b64("hello")));
            assertEquals("hello", received.poll(20, TimeUnit.SECONDS));
            assertTrue(waitForScript(page, "websocket_message").contains(b64("echo hello")));

            page.callBridge("websocket", "connect", new JSONObject().put("url", url).put("key", "h8-bin").put("pType", 2));
            for (int i = 0; i < 2000 && !((WebSocketBridge) page.getBridge("websocket")).sockets.get("h8-bin").isOpen(); i++) {
                Thread.sleep(10);
            }
            page.callBridge("websocket", "send", new JSONObject().put("key", "h8-bin").put("param", b64("raw")));
            assertEquals("bytes raw", received.poll(20, TimeUnit.SECONDS));

            page.callBridge("websocket", "disconnect", new JSONObject().put("key", "h8-text"));
            waitForScript(page, "websocket_close");
            // A send on a closed socket, text or binary, is answered as failed.
            page.callBridge("websocket", "send", new JSONObject().put("key", "h8-text").put("param", b64("late")));
            assertTrue(waitForScript(page, "websocket_sendFail").contains("h8-text"));
            page.callBridge("websocket", "disconnect", new JSONObject().put("key", "h8-bin"));
            waitForScript(page, "websocket_close");
            page.callBridge("websocket", "send", new JSONObject().put("key", "h8-bin").put("param", b64("late")));
            assertTrue(waitForScript(page, "websocket_sendFail").contains("h8-bin"));
        } finally {
            server.stop();
        }
    }
}
