package app.core.web.bridge.socket;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

import lib.core.util.ByteCodec;
import talvetra.com.mklibrary.globalevent.MKEventManager;

/**
 * One page WebSocket under the page's key; protocolType 1 is text, others binary. What happens on
 * it goes to the pages as the global event named by "event" (websocket_open, websocket_message,
 * websocket_close, websocket_error, websocket_sendFail), messages ByteCodec-encoded in "data".
 */
public class WebSocketSession extends WebSocketClient {

    public final String key;
    public final int protocolType;

    public WebSocketSession(URI uri, Draft draft, String key, int protocolType) {
        super(uri, draft);
        this.key = key;
        this.protocolType = protocolType;
    }

    public void notifyEvent(JSONObject event) {
        MKEventManager.Event global = new MKEventManager.Event(event.optString("event"));
        Map<String, Object> message = new HashMap<>();
        for (Iterator<String> keys = event.keys(); keys.hasNext(); ) {
            String name = keys.next();
            message.put(name, event.opt(name));
        }
        global.message = message;
        MKEventManager.getInstance().sendEvent(global);
    }

    private void notify(String event, String name, String value) {
        try {
            JSONObject json = new JSONObject().put("key", key).put("event", event);
            if (name != null) {
                json.put(name, value);
            }
            notifyEvent(json);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        notify("websocket_open", null, null);
    }

    @Override
    public void onMessage(String message) {
        notify("websocket_message", "data", ByteCodec.encode(message.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        byte[] data = new byte[bytes.remaining()];
        bytes.get(data);
        notify("websocket_message", "data", ByteCodec.encode(data));
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        notify("websocket_close", "erroinfo", reason);
    }

    @Override
    public void onError(Exception ex) {
        notify("websocket_error", "erroinfo", String.valueOf(ex.getMessage()));
    }
}
