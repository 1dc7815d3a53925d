/*
 * Lets the page open, close and write to WebSocket connections through three function names:
 * connect, disconnect and send. Open sessions are kept in a map under a key the page chooses.
 * Connect builds the session from url, key and pType. Send decodes the page's string through
 * ByteCodec and writes it as text or binary, depending on the session's protocol type. A send on
 * an unconnected socket is reported back as a websocket_sendFail event. Any other function name
 * returns false.
 */
package app.bridge.task;

import talvetra.com.mklibrary.core.base.ui.MKWebView;

import app.core.web.bridge.socket.WebSocketSession;
import lib.core.util.ByteCodec;
import app.util.StringUtils;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketBridge extends BaseBridge {

  /**
   * Disconnect closes a session but leaves its entry here until a connect with the same key
   * replaces it.
   */
  public HashMap<String, WebSocketSession> sockets = new HashMap<>();

  public WebSocketBridge(MKWebView mkWebView) {
    super(mkWebView);
  }

  @Override public boolean dispatch(String key, String functionName, JSONObject params) throws Exception {
    WebSocketSession socketSession;
    switch (functionName) {
      case "connect": {
        String host = params.optString("url");
        String id = params.optString("key");
        int connectType = params.optInt("pType");
        // optInt yields 0 for an absent or non-numeric pType, so a missing url, key or pType ends
        // the call with true and no reply.
        if (StringUtils.isEmpty(host) || StringUtils.isEmpty(id) || connectType == 0) {
          return true;
        }

        // The draft is given no extensions and a single protocol entry with an empty name.
        socketSession = new WebSocketSession(new URI(host),
            new org.java_websocket.drafts.Draft_6455(Collections.emptyList(),
                Collections.singletonList(new org.java_websocket.protocols.Protocol(""))), id, connectType);
        socketSession.connect();
        // A reused key replaces the map entry and closes the earlier session.
        WebSocketSession previous = sockets.put(id, socketSession);
        if (previous != null) {
          previous.close();
        }
      }
      return true;
      case "disconnect": {
        String socketId = params.optString("key");
        socketSession = sockets.get(socketId);
        if (socketSession != null) {
          socketSession.close();
        }
      }
      return true;
      case "send": {
        String socketId = params.optString("key");
        String data = params.optString("param");
        socketSession = sockets.get(socketId);
        if (socketSession != null) {
          // protocol type 1 sends text, any other type sends binary frames
          if (socketSession.protocolType == 1) {
            try {
              // The decoded bytes become a string with the platform default charset before being
              // sent as a text frame.
              socketSession.send(new String(ByteCodec.decode(data.getBytes())));
            } catch (WebsocketNotConnectedException e) {
              notifySendFail(socketSession);
            }
          } else {
            byte[] bytes = ByteCodec.decode(data.getBytes());
            try {
              ByteBuffer buffer = ByteBuffer.wrap(bytes);
              if (buffer == null) {
                throw new IllegalArgumentException("Cannot send 'null' data to a WebSocketImpl.");
              }
              socketSession.send(buffer);
            } catch (WebsocketNotConnectedException e) {
              notifySendFail(socketSession);
            }
          }
        }
      }
      return true;
    }
    return false;
  }

  /**
   * The event carries the session key, the event name and an error text, and is passed to the
   * session's notifyEvent; if building it throws JSONException, nothing is sent.
   */
  private static void notifySendFail(WebSocketSession socketSession) {
    try {
      JSONObject event = new JSONObject();
      event.put("key", socketSession.key);
      event.put("event", "websocket_sendFail");
      event.put("erroinfo", "socket not connected!");
      socketSession.notifyEvent(event);
    } catch (JSONException ignored) {
    }
  }
}
