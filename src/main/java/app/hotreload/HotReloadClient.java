/*
 * Receives decoded hot-reload messages from a socket connection and turns them into work for a
 * HotReloadServer.Callback listener. start builds a SocketConnection over a SocketPipe on the
 * configured port, with a callback that records the connection and passes each message to
 * dispatch. dispatch picks a branch by message class: file messages become tasks on the listener's
 * fileExecutor, a page message stores host, entry file and reload parameters, a task message
 * starts or defers a reload built from those stored values, and an error message saves a debug IP.
 * A task message therefore depends on an earlier page message having set the entry file.
 */
package app.hotreload;

import app.devtools.CreateTask;
import app.devtools.DeleteTask;
import app.devtools.HotReloadServer;
import app.devtools.MoveTask;
import app.devtools.ReloadTask;
import app.devtools.RenameTask;
import app.devtools.Settings;
import app.devtools.UpdateTask;
import app.devtools.config.DebugConfig;
import app.hotreload.conn.Connection;
import app.hotreload.conn.ConnectionHandler;
import app.hotreload.conn.impl.SocketConnection;
import app.core.hotreload.net.pipe.socket.SocketPipe;
import app.hotreload.transport.MessageCallback;
import app.logging.Logger;
import app.proto.message.EventEnvelope;
import app.proto.message.ErrorMessage;
import app.proto.message.EventMessage;
import app.proto.message.ExposureMessage;
import app.proto.message.PageMessage;
import app.proto.message.StopMessage;
import app.proto.message.TaskMessage;
import app.proto.message.UploadMessage;

import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

public class HotReloadClient {
    /**
     * Process-wide shared client.
     */
    public static final HotReloadClient INSTANCE = new HotReloadClient();

    public boolean enabled = true;
    /**
     * Built by start; start returns early while this connection is still connecting.
     */
    public Connection connection;
    /**
     * Set from the connection field on each incoming message, just before that message is
     * dispatched.
     */
    public Connection lastConnection;
    /**
     * Every dispatch branch that uses this casts it to HotReloadServer.Callback, so it must be
     * that type at runtime or the cast throws.
     */
    public ReloadCallback listener;
    /**
     * host, entryFile and reloadParams are written and read under this object's monitor.
     */
    public String host;
    public String entryFile;
    public String reloadParams;
    /**
     * Port used for both the SocketPipe and the ConnectionInfo that start builds.
     */
    public int port = 8176;

    /**
     * Message classes that match no branch fall through and are ignored.
     */
    public static void dispatch(HotReloadClient client, Object msg) {
        ReloadCallback callback = client.listener;
        // With no listener set, every message is dropped, including page and error messages that
        // would only store values.
        if (callback == null) {
            return;
        }

        if (msg instanceof ExposureMessage) {
            String project = ((ExposureMessage) msg).project;
            String path = ((ExposureMessage) msg).path;
            InputStream content = ((ExposureMessage) msg).content.newInput();
            HotReloadServer.Callback reloadCallback = (HotReloadServer.Callback) callback;
            Logger.debug("HotReloadHelper", "onFileUpdate", project, path);
            // The pending counter is raised before the task is submitted, so the task is already
            // counted by the time the executor can run it; the other file branches follow the same
            // order.
            reloadCallback.pendingTasks.incrementAndGet();
            reloadCallback.fileExecutor.submit(new UpdateTask(reloadCallback, path, content));
        } else if (msg instanceof PageMessage) {
            String host = ((PageMessage) msg).host;
            String entry = ((PageMessage) msg).entryFile;
            String params = ((PageMessage) msg).reloadParams;
            // Written under the client's monitor, which is the lock that getHost and the task
            // branch take to read these values.
            synchronized(client) {
                client.host = host;
                client.entryFile = entry;
                client.reloadParams = params;
            }
        } else if (msg instanceof EventMessage) {
            String project = ((EventMessage) msg).project;
            String path = ((EventMessage) msg).path;
            InputStream content = ((EventMessage) msg).content.newInput();
            HotReloadServer.Callback reloadCallback = (HotReloadServer.Callback) callback;
            Logger.debug("HotReloadHelper", "onFileCreate", project, path);
            reloadCallback.pendingTasks.incrementAndGet();
            reloadCallback.fileExecutor.submit(new CreateTask(reloadCallback, path, content));
        } else if (msg instanceof UploadMessage) {
            String project = ((UploadMessage) msg).project;
            String path = ((UploadMessage) msg).path;
            HotReloadServer.Callback reloadCallback = (HotReloadServer.Callback) callback;
            Logger.debug("HotReloadHelper", "onFileDelete", project, path);
            reloadCallback.pendingTasks.incrementAndGet();
            reloadCallback.fileExecutor.submit(new DeleteTask(reloadCallback, path));
        } else if (msg instanceof EventEnvelope) {
            String appKey = ((EventEnvelope) msg).appKey_;
            String deviceId = ((EventEnvelope) msg).deviceId_;
            String sessionId = ((EventEnvelope) msg).sessionId_;
            String tag = ((EventEnvelope) msg).token_;
            HotReloadServer.Callback reloadCallback = (HotReloadServer.Callback) callback;
            Logger.debug("HotReloadHelper", "onFileRename", appKey, deviceId, sessionId, tag);
            reloadCallback.pendingTasks.incrementAndGet();
            // Only deviceId_ and token_ reach the task; appKey_ and sessionId_ are only logged.
            reloadCallback.fileExecutor.submit(new RenameTask(reloadCallback, deviceId, tag));
        } else if (msg instanceof StopMessage) {
            String project = ((StopMessage) msg).project;
            String oldPath = ((StopMessage) msg).oldPath;
            String newProject = ((StopMessage) msg).newProject;
            String newPath = ((StopMessage) msg).newPath;
            HotReloadServer.Callback reloadCallback = (HotReloadServer.Callback) callback;
            Logger.debug("HotReloadHelper", "onFileMove", project, oldPath, newProject, newPath);
            reloadCallback.pendingTasks.incrementAndGet();
            // Both project fields are logged, but the task receives only the two paths.
            reloadCallback.fileExecutor.submit(new MoveTask(reloadCallback, oldPath, newPath));
        } else if (msg instanceof TaskMessage) {
            String binding = client.getHost();
            String entry;
            synchronized (client) {
                entry = client.entryFile;
            }
            String params;
            synchronized (client) {
                params = client.reloadParams;
            }
            String serialNum = ((TaskMessage) msg).serialNum;
            String path;
            // For example, reloadParams "a=1" and serialNum "7" give "a=1&hotReload_SerialNum=7",
            // which is the path handed to ReloadTask.
            path = params + "&hotReload_SerialNum=" + serialNum;

            HotReloadServer.Callback reloadCallback = (HotReloadServer.Callback) callback;
            // If no entry file has been stored yet, the task message does nothing and shows no
            // error.
            if (entry != null) {
                // A '/' anywhere after the first character is treated as a subdirectory, and an
                // error is shown instead of a reload.
                if (entry.indexOf('/') > 0) {
                    HotReloadServer.showError("Entry File\u5fc5\u987b\u8bbe\u7f6e\u5728src\u6839\u76ee\u5f55\u4e0b!");
                } else {
                    Logger.debug("HotReloadHelper", "onReload", binding, entry, path);
                    // Only states 0 and 16 start a reload, and they reset the state to 1; any
                    // other state, such as 1, becomes 1 | 0x10 = 17, and a state of 17 stays 17.
                    int state = reloadCallback.reloadState.get();
                    if (state != 0 && state != 16) {
                        // A reload is in progress: set the pending flag
                        AtomicInteger reloadState = reloadCallback.reloadState;
                        reloadState.set(reloadState.get() | 0x10);
                    } else {
                        reloadCallback.reloadState.set(1);
                        reloadCallback.reloadExecutor.submit(new ReloadTask(reloadCallback, path, entry));
                    }
                }
            }
        } else if (msg instanceof ErrorMessage) {
            String ip = ((ErrorMessage) msg).ip;
            // The IP is stored in the static DebugConfig field for this run and saved in Settings
            // under "debugIp".
            DebugConfig.debugIp = ip;
            Settings.instance.putString("debugIp", ip);
        }
    }

    /**
     * Reads host under the same lock that the page branch uses to write it.
     */
    public String getHost() {
        synchronized (this) {
            return host;
        }
    }

    /**
     * Does nothing while the current connection is still connecting; otherwise it replaces
     * connection with a new one of type 1 and a null address.
     */
    public final void start() {
        if (connection != null && ((SocketConnection) connection).connecting) {
            return;
        }
        ConnectionInfo info = new ConnectionInfo(1, null, port);
        connection = new SocketConnection(new SocketPipe(port), info);
        connection.setCallback(new MessageCallback() {
            @Override
            public <T> void onMessage(T message) {
                // Reads the outer connection field when the message arrives, so it can already
                // point to a newer connection than the one delivering this message.
                lastConnection = connection;
                dispatch(HotReloadClient.this, message);
            }
        });
        // connect returns false only when its pipe is null; in that case the listener is told of
        // state type 1 on this port, with a null reason.
        if (!((SocketConnection) connection).connect()) {
            if (listener != null) {
                ((HotReloadServer.Callback) listener).onStateChange(1, null, port, null);
            }
        }
    }

    /**
     * Handler given to SocketConnection; it holds the type, address and port reported back in
     * state changes and gives access to the owning client.
     */
    public class ConnectionInfo implements ConnectionHandler {
        public int type;
        public String address;
        public int port;

        public ConnectionInfo(int type, String address, int port) {
            this.type = type;
            this.address = address;
            this.port = port;
        }

        // The client that created this connection info
        public HotReloadClient getClient() {
            return HotReloadClient.this;
        }
    }
}
