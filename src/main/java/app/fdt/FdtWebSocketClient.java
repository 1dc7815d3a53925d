package app.fdt;

import android.os.Handler;
import android.os.HandlerThread;

import com.galravan.mdlog.MDLog;

import app.executor.MainThreadHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.protocols.Protocol;

import java.net.URI;
import java.nio.channels.NotYetConnectedException;
import java.util.Collections;

public final class FdtWebSocketClient extends WebSocketClient {
    public final Lazy handler;
    public SocketListener listener;
    public boolean connected;
    public final String tag = "FDTWebSocketClient";

    public interface SocketListener {
        void onClose(int i);

        void onError();

        void onMessage(String str);

        void onOpen();
    }

    // Creates the background handler on which outgoing messages are sent.
    final class HandlerInitializer extends Lambda<Handler> implements Function0<Handler> {
        HandlerInitializer() {
            super(0);
        }

        @Override
        public final Handler invoke() {
            HandlerThread handlerThread = new HandlerThread(FdtWebSocketClient.this.tag, 0);
            handlerThread.start();
            return new Handler(handlerThread.getLooper());
        }
    }

    public FdtWebSocketClient(URI uri) {
        super(uri, new Draft_6455(Collections.emptyList(), Collections.singletonList(new Protocol(""))));
        this.handler = LazyKt.lazy(new HandlerInitializer());
    }

    public static final void sendText(FdtWebSocketClient client, String text) {
        client.superSend(text);
    }

    @Override
    public final void onOpen(ServerHandshake handshake) {
        MDLog.i(this.tag, "onOpen");
        this.connected = true;
        MainThreadHandler.post2(new Runnable() {
            @Override
            public final void run() {
                SocketListener socketListener = FdtWebSocketClient.this.listener;
                if (socketListener != null) {
                    socketListener.onOpen();
                }
            }
        });
    }

    @Override
    public final void onClose(int code, String reason, boolean remote) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("onClose code:");
        stringBuilder.append(code);
        stringBuilder.append(", reason:");
        stringBuilder.append(reason);
        stringBuilder.append(",remote");
        stringBuilder.append(remote);
        stringBuilder.append(' ');
        MDLog.i(this.tag, stringBuilder.toString());
        this.connected = false;
        MainThreadHandler.post2(new Runnable() {
            @Override
            public final void run() {
                SocketListener socketListener = FdtWebSocketClient.this.listener;
                if (socketListener != null) {
                    socketListener.onClose(code);
                }
            }
        });
    }

    @Override
    public final void onMessage(String message) {
        MDLog.i(this.tag, "onMessage:" + message);
        if (message != null) {
            MainThreadHandler.post2(new OnMessageTask(message, this));
        }
    }

    @Override
    public final void onWebsocketPong(WebSocket webSocket, Framedata framedata) {
        MDLog.i(this.tag, "onWebsocketPong");
    }

    @Override
    public final void onError(Exception exception) {
        MDLog.i(this.tag, "onError:" + exception);
        MainThreadHandler.post2(new Runnable() {
            @Override
            public final void run() {
                SocketListener socketListener = FdtWebSocketClient.this.listener;
                if (socketListener != null) {
                    socketListener.onError();
                }
            }
        });
    }

    private void superSend(String text) throws NotYetConnectedException {
        super.send(text);
    }
}
