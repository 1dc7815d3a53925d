// Stand-in for the Photon IM SDK client (PhotonIMClient). There is no IM server here: the client keeps
// the signed-in user, the listeners and the callbacks, hands packets to the native-core stand-in
// (IMClientCross), which queues them locally and answers each send, and calls the listeners back.
// The SDK's own callback classes (IncomingPacketReceiver, AuthResultCallback, PendingMessageSendCallback,
// RecallSendTask, ReadSendTask, SwitchCaseTables) reach its state through the static accessors below.
package com.galravan.photon.im;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.galravan.photon.im.core.gen.IMClientCross;
import com.galravan.photon.im.packet.CustomMsg;
import com.galravan.photon.im.packet.DelMsg;
import com.galravan.photon.im.packet.GroupMsg;
import com.galravan.photon.im.packet.ImPacket;
import com.galravan.photon.im.packet.Msg;
import com.galravan.photon.im.packet.RecallMsg;
import com.galravan.photon.im.packet.MsgRead;
import com.galravan.photon.im.packet.Badge;
import com.galravan.photon.im.util.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PhotonIMClient {
    /** Connection states passed to the connect-state listeners. */
    public static final int STATE_CONNECTED = 1;
    public static final int STATE_AUTH_FAILED = 2;
    public static final int STATE_KICKED = 3;

    public interface PhotonIMSendCallback {
        void onSent(int code, String msg, long time);
    }

    public interface PhotonIMReSendCallback {
        void onSent(int code, String msg, long time, int chatType, String chatWith, String msgId);
    }

    public interface PhotonIMMessageReceiver {
        void onReceiveMessage(PhotonIMMessage message, String lt, long lv);
    }

    public interface PhotonIMConnectStateListener {
        void onStateChange(int state, int code, String msg);
    }

    private static final PhotonIMClient INSTANCE = new PhotonIMClient();
    private static volatile String redirectHost;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler receiveHandler;
    private Handler sendHandler;
    private final AtomicInteger state = new AtomicInteger(0);
    private final List<PhotonIMConnectStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final Map<String, PendingMessage> pendingById = new HashMap<>();
    private volatile PhotonIMMessageReceiver receiver;
    private volatile PhotonIMReSendCallback reSendCallback;
    private volatile String userId;
    private volatile String clientId = "";
    private volatile String reconnectReason;
    private volatile boolean authed;
    private volatile boolean pinging;
    private volatile boolean heartbeat;
    private volatile long lastPingTime;
    private final ApAddress apAddress = new ApAddress(ApiDomainConfig.getInstance().apHost, 8001);

    private PhotonIMClient() {
    }

    public static PhotonIMClient getInstance() {
        return INSTANCE;
    }

    // ---- set-up and session ----

    public void init(String appId) {
        AppContext.setAppId(appId);
        clientId = UUID.randomUUID().toString();
        IMClientCross.GetInstance().SetPacketReceiver(new IncomingPacketReceiver(this));
    }

    public void attachUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void detachUserId() {
        this.userId = null;
        MessageDeduplicator.setSession("", "");
    }

    public void setPhotonIMMessageReceiver(PhotonIMMessageReceiver receiver) {
        this.receiver = receiver;
    }

    public void setPhotonIMReSendCallback(PhotonIMReSendCallback callback) {
        this.reSendCallback = callback;
    }

    public void addConnectStateListener(PhotonIMConnectStateListener listener) {
        stateListeners.add(listener);
    }

    /** Signs the attached user in with the IM token; the result arrives through AuthResultCallback. */
    public void login(String token) {
        MessageDeduplicator.setSession(userId, token);
        state.set(2);
        IMClientCross.GetInstance().Auth(userId, token, new AuthResultCallback(this));
    }

    public void logout() {
        IMClientCross.GetInstance().Logout();
        disconnectClient(this);
        state.set(0);
    }

    // ---- sending ----

    private String chatTarget(int chatType, String chatWith) {
        return chatType + ":" + chatWith;
    }

    private Handler sendHandler() {
        synchronized (this) {
            if (sendHandler == null) {
                HandlerThread thread = new HandlerThread("PhotonIM-send");
                thread.start();
                sendHandler = new Handler(thread.getLooper());
            }
            return sendHandler;
        }
    }

    /** Sends a text message; it is kept as pending until its result comes back through PendingMessageSendCallback. */
    public void sendMessage(PhotonIMMessage message, PhotonIMSendCallback callback) {
        if (message.id == null) {
            message.id = UUID.randomUUID().toString();
        }
        message.from = userId;
        message.time = System.currentTimeMillis();
        ImPacket.Builder builder = ImPacket.newBuilder();
        if (message.chatType == PhotonIMMessage.GROUP) {
            builder.setGmsg(GroupMsg.newBuilder().setId(message.id).setFr(userId).setTo(message.chatWith)
                    .setTime(message.time).setType(message.messageType).setContent(message.content).build());
        } else {
            builder.setMsg(Msg.newBuilder().setId(message.id).setFr(userId).setTo(message.chatWith)
                    .setTime(message.time).setType(message.messageType).setContent(message.content).build());
        }
        PhotonIMDatabase.getInstance().saveMessage(message);
        byte[] data = builder.build().toByteArray();
        final PendingMessage pendingMessage = new PendingMessage(message.id, message.chatWith, message.chatType, data, callback);
        PhotonIMDatabase.savePending(pendingMessage);
        post(sendHandler(), new Runnable() {
            @Override
            public void run() {
                IMClientCross.GetInstance().SendPacketCallBack(pendingMessage.data, pendingMessage.data.length,
                        chatTarget(pendingMessage.targetType, pendingMessage.target), new PendingMessageSendCallback(PhotonIMClient.this, pendingMessage));
            }
        }, 0L);
    }

    public void sendRecallMessage(int chatType, String chatWith, String msgId, PhotonIMSendCallback callback) {
        byte[] data = ImPacket.newBuilder().setRecallMsg(RecallMsg.newBuilder().setId(UUID.randomUUID().toString())
                .setFr(userId).setTo(chatWith).setTime(System.currentTimeMillis()).setMsgId(msgId).build()).build().toByteArray();
        post(sendHandler(), new RecallSendTask(this, data, chatTarget(chatType, chatWith), callback), 0L);
    }

    public void sendReadMessage(int chatType, String chatWith, String msgId, PhotonIMSendCallback callback) {
        byte[] data = ImPacket.newBuilder().setMsgRead(MsgRead.newBuilder().setId(UUID.randomUUID().toString())
                .setFr(userId).setTo(chatWith).setTime(System.currentTimeMillis()).setMsgId(msgId).build()).build().toByteArray();
        post(sendHandler(), new ReadSendTask(this, data, chatTarget(chatType, chatWith), callback), 0L);
    }

    /** Deletes the messages on the server side; the app removes them from the local database once accepted. */
    public void sendDeleteMessage(final int chatType, final String chatWith, final List<String> msgIds, final PhotonIMSendCallback callback) {
        DelMsg.DelMsgBuilder del = DelMsg.newBuilder().setId(UUID.randomUUID().toString()).setFr(userId)
                .setTo(chatWith).setTime(System.currentTimeMillis()).addAllMsgIds(msgIds);
        final byte[] data = ImPacket.newBuilder().setDelMsg(del.build()).build().toByteArray();
        post(sendHandler(), new Runnable() {
            @Override
            public void run() {
                IMClientCross.GetInstance().SendPacketCallBack(data, data.length, chatTarget(chatType, chatWith),
                        new com.galravan.photon.im.core.gen.SendPacketCallbackCross() {
                            @Override
                            public void method(final int code, final String message, final long time, long extra) {
                                if (callback != null) {
                                    post(mainHandler, new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSent(code, message, time);
                                        }
                                    }, 0L);
                                }
                            }
                        });
            }
        }, 0L);
    }

    /** Sends the app's unread count so the server can badge pushes. */
    public void sendCurrentBadge(int count) {
        final byte[] data = ImPacket.newBuilder().setBadge(Badge.newBuilder().setCount(count).build()).build().toByteArray();
        post(sendHandler(), new Runnable() {
            @Override
            public void run() {
                IMClientCross.GetInstance().SendPacketCallBack(data, data.length, "", null);
            }
        }, 0L);
    }

    // ---- receiving ----

    /** Maps a message packet (MSG, GMSG or CUSTOMMSG) to a PhotonIMMessage; null for any other packet. */
    public PhotonIMMessage toPhotonIMMessage(ImPacket packet) {
        ImPacket.DataCase dataCase = ImPacket.DataCase.forNumber(packet.dataCase_);
        PhotonIMMessage message = new PhotonIMMessage();
        if (dataCase == ImPacket.DataCase.MSG) {
            Msg msg = packet.getMsg();
            fill(message, PhotonIMMessage.SINGLE, msg.getId(), msg.getFr(), msg.getTo(), msg.getTime(), msg.getType(), msg.getContent());
            message.chatWith = msg.getFr();
        } else if (dataCase == ImPacket.DataCase.GMSG) {
            GroupMsg msg = packet.getGmsg();
            fill(message, PhotonIMMessage.GROUP, msg.getId(), msg.getFr(), msg.getTo(), msg.getTime(), msg.getType(), msg.getContent());
            message.chatWith = msg.getTo();
        } else if (dataCase == ImPacket.DataCase.CUSTOMMSG) {
            CustomMsg msg = packet.getCustomMsg();
            fill(message, PhotonIMMessage.SINGLE, msg.getId(), msg.getFr(), msg.getTo(), msg.getTime(), msg.getType(), msg.getContent());
            message.chatWith = msg.getFr();
        } else {
            return null;
        }
        PhotonIMDatabase.getInstance().saveMessage(message);
        return message;
    }

    private static void fill(PhotonIMMessage m, int chatType, String id, String fr, String to, long time, int type, String content) {
        m.chatType = chatType;
        m.id = id;
        m.from = fr;
        m.to = to;
        m.time = time;
        m.messageType = type;
        m.content = content;
    }

    // ---- accessors used by the SDK's callback classes ----

    public static void post(Handler handler, Runnable runnable, long delay) {
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

    public static Handler getMainHandler(PhotonIMClient client) {
        return client.mainHandler;
    }

    public static Handler getReceiveHandler(PhotonIMClient client) {
        synchronized (client) {
            if (client.receiveHandler == null) {
                HandlerThread thread = new HandlerThread("PhotonIM-receive");
                thread.start();
                client.receiveHandler = new Handler(thread.getLooper());
            }
            return client.receiveHandler;
        }
    }

    public static PhotonIMMessageReceiver getReceiver(PhotonIMClient client) {
        return client.receiver;
    }

    public static PhotonIMReSendCallback getReSendCallback(PhotonIMClient client) {
        return client.reSendCallback;
    }

    public static ApAddress getApAddress(PhotonIMClient client) {
        return client.apAddress;
    }

    public static String getHost(PhotonIMClient client) {
        return client.apAddress.host;
    }

    public static int getPort(PhotonIMClient client) {
        return client.apAddress.port;
    }

    public static String getClientId(PhotonIMClient client) {
        return client.clientId;
    }

    public static AtomicInteger getStateRef(PhotonIMClient client) {
        return client.state;
    }

    public static void setValue(AtomicInteger ref, int value) {
        ref.set(value);
    }

    public static void setReconnectReason(PhotonIMClient client, String reason) {
        client.reconnectReason = reason;
    }

    public static void setRedirectHost(String host) {
        redirectHost = host;
    }

    public static void setAuthed(PhotonIMClient client, boolean authed) {
        client.authed = authed;
    }

    public static void clearSession(PhotonIMClient client) {
        client.userId = null;
        MessageDeduplicator.setSession("", "");
    }

    public static void disconnectClient(PhotonIMClient client) {
        client.authed = false;
        client.pinging = false;
        client.heartbeat = false;
    }

    public static void startPing(PhotonIMClient client) {
        client.pinging = true;
    }

    public static void startHeartbeat(PhotonIMClient client) {
        client.heartbeat = true;
    }

    public static void sendPing(PhotonIMClient client) {
        if (client.pinging) {
            client.lastPingTime = System.currentTimeMillis();
        }
    }

    /** Tells the connect-state listeners, on the main thread. */
    public static void notifyConnectState(PhotonIMClient client, final int state, final int code, final String message) {
        for (final PhotonIMConnectStateListener listener : client.stateListeners) {
            post(client.mainHandler, new Runnable() {
                @Override
                public void run() {
                    listener.onStateChange(state, code, message);
                }
            }, 0L);
        }
    }
}
