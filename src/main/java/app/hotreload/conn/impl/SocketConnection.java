/*
 * Ties a Pipe to a decoding transport and an outgoing queue. Bytes passed to read go to
 * ByteStreamTransport, which decodes them for the callback that setCallback installs, while
 * sendPrimary and sendSecondary enqueue encoded frames that receive hands out. connect registers
 * this object as the pipe's listener, and disconnect stops the pipe and reports the reason. Both
 * disconnect and onConnected cast the handler to HotReloadClient.ConnectionInfo and use it to
 * reach the owning client's listener.
 */
package app.hotreload.conn.impl;

import app.devtools.HotReloadServer;
import app.devtools.ToastMessage;
import app.hotreload.HotReloadClient;
import app.hotreload.ReloadCallback;
import app.hotreload.conn.Connection;
import app.hotreload.conn.ConnectionHandler;
import app.net.pipe.Pipe;
import app.hotreload.transport.MessageCallback;
import app.hotreload.transport.Sender;
import app.hotreload.transport.Transport;
import app.hotreload.transport.impl.ByteStreamTransport;
import app.hotreload.transport.impl.QueueSender;
import app.logging.Logger;
import core.thread.EventBus;

import java.util.List;

public class SocketConnection implements Connection {
    public Pipe connector;
    public Transport transport = new ByteStreamTransport();
    public Sender sender = new QueueSender();
    public ConnectionHandler listener;
    /**
     * Set by connect and cleared by disconnect; HotReloadClient.start skips building a new
     * connection while this is true.
     */
    public boolean connecting = false;

    public SocketConnection(Pipe connector, ConnectionHandler listener) {
        this.connector  = connector;
        this.listener   = listener;
    }

    @Override
    public void sendPrimary(String key, String value) {
        sender.sendPrimary(key, value);
    }

    @Override
    public void sendSecondary(String key, String value) {
        sender.sendSecondary(key, value);
    }

    @Override
    public void setCallback(MessageCallback callback) {
        transport.setCallback(callback);
    }

    @Override
    public byte[] receive() {
        // With the default QueueSender, this blocks until a frame has been queued.
        return sender.receive();
    }

    public void disconnect(String reason) {
        if (listener != null) {
            HotReloadClient.ConnectionInfo info = (HotReloadClient.ConnectionInfo) listener;
            // The pipe is stopped only if connect had run, so repeated disconnects stop it once
            // but report the state every time.
            if (connecting) {
                connecting = false;
                if (connector != null) {
                    connector.stop();
                }
            }
            ReloadCallback callback = info.getClient().listener;
            if (callback != null) {
                ((HotReloadServer.Callback) callback).onStateChange(info.type, info.address, info.port, reason);
            }
        }
    }

    public void onConnected() {
        if (listener != null) {
            HotReloadClient.ConnectionInfo info = (HotReloadClient.ConnectionInfo) listener;
            ReloadCallback callback = info.getClient().listener;
            if (callback != null) {
                int type = info.type;
                String address = info.address;
                int port = info.port;
                Logger.debug("HotReloadHelper", "onConnected", type, address, port);
                // Type 2 is labelled wifi and any other type usb; start passes type 1, so its
                // connections show usb.
                String text = "\u8fde\u63a5HotReload\u63d2\u4ef6\u6210\u529f\uff0c\u8fde\u63a5\u65b9\u5f0f: "
                        + (type == 2 ? "wifi" : "usb");
                EventBus.post(new ToastMessage(text));
                HotReloadServer.connectionState = 2;
                // OR-ing accumulates the types seen so far; type 1 from start sets bit 0.
                HotReloadServer.connectionTypes |= type;
                List<HotReloadServer.Listener> listeners = HotReloadServer.listeners;
            }
        }
    }

    public boolean connect() {
        // A second call while already connecting returns true without registering again.
        if (connecting) {
            return true;
        }
        // The flag is set before the null check, so it stays true even when false is returned.
        connecting = true;
        if (connector != null) {
            connector.setListener(this);
            return true;
        }
        return false;
    }

    @Override
    public void read(byte[] data) {
        transport.read(data);
    }
}
