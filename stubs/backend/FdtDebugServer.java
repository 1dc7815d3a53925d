// Stand-in for the FDT remote web-debug server's WebSocket side (wss://fdt.devhost.example/ws): a Java-WebSocket server
// on a loopback port that a device joins with ?target=<debug client mac>; it keeps each device's messages by target
// and sends the debug client's commands ({type, data}) to it.
package backend;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class FdtDebugServer extends WebSocketServer {
    public final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> devices = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    private FdtDebugServer() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    /** Starts on a free port and points the app's FDT socket address (system property yo.fdt.ws) at it. */
    public static FdtDebugServer begin() throws InterruptedException {
        FdtDebugServer server = new FdtDebugServer();
        server.setReuseAddr(true);
        server.start();
        server.started.await(10, TimeUnit.SECONDS);
        System.setProperty("yo.fdt.ws", "ws://127.0.0.1:" + server.getPort() + "/ws");
        return server;
    }

    private static String target(WebSocket conn) {
        String query = String.valueOf(conn.getResourceDescriptor());
        return query.contains("target=") ? query.substring(query.indexOf("target=") + 7) : "";
    }

    /** Sends {type, data} to the device joined for target; false when none is. */
    public boolean command(String target, String type, JSONObject data) throws Exception {
        WebSocket device = devices.get(target);
        if (device == null || !device.isOpen()) {
            return false;
        }
        device.send(new JSONObject().put("type", type).put("data", data).toString());
        return true;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        devices.put(target(conn), conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        devices.remove(target(conn), conn);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            messages.computeIfAbsent(target(conn), k -> new CopyOnWriteArrayList<>()).add(new JSONObject(message));
        } catch (Exception e) {
            conn.close(1003, "not json");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
