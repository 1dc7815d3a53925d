/*
 * Receives the result of an FDT connect request. On success it records the returned MAC address,
 * marks FDTManager connected, installs the device-name, page-event and resource-interception
 * hooks, and broadcasts an fdt_connect event. It then enables each requested debug type in list
 * order: "ws" opens or reuses the debugging WebSocket, "log" forwards logs, and "DNS" points the
 * local web host at the stored IP. On failure it logs the error and reports status 2 to the status
 * listener.
 */
package app.fdt;

import app.resource2.UserAgentHelper;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmdns.MockDns;

import talvetra.com.mklibrary.globalevent.MKEventManager;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import app.executor.BackgroundTaskRunner;
import app.rx.base.UseCaseSubscriber;

/**
 * FDT 连接结果回调，成功后按调试类型开启对应功能
 */
public final class FDTConnectCallback extends UseCaseSubscriber<String> {

    /**
     * Debug type names that onSuccess processes in order. Names that match no case are skipped,
     * and a null list makes onSuccess throw after the hooks are already installed.
     */
    public final List<String> debugTypes;

    /**
     * 构造函数
     *
     * @param debugTypes debugTypes
     */
    public FDTConnectCallback(final List<String> debugTypes) {
        super();
        this.debugTypes = debugTypes;
    }

    @Override
    public void onSuccess(String obj) {
        // Stored before the loop because the "ws" branch reads it back. A null result would make
        // that branch throw at the length check.
        FDTManager.macAddress = obj;
        FDTManager.connected = true;
        FDTHooks.enabled = true;
        FDTHooks.deviceNameProvider = new DeviceModelProvider();
        FDTHooks.eventListener = new FDTEventListener();
        FDTHooks.resourceInterceptor = new WebResourceInterceptor();
        // Runs before the loop because the "DNS" branch later calls bindHost on the same helper.
        UserAgentHelper.debugHelper.init();
        MKEventManager manager = MKEventManager.getInstance();
        MKEventManager.Event event = new MKEventManager.Event("fdt_connect");
        event.dstEnvs = new String[]{"native"};
        manager.sendEvent(event);
        // Each break below leaves only the switch, so the loop always goes on to the next type.
        for (String t2 : this.debugTypes) {
            switch (t2) {
                case "ws":
                    // An empty MAC gives the socket URL no target, so status 2 is reported and no
                    // client is created.
                    if (FDTManager.macAddress.length() == 0) {
                        if (FDTManager.statusListener != null) {
                            FDTManager.statusListener.onStatus(2, "mac地址为空");
                        }
                        MDLog.i("FDTManager", "FDTManager connectWebSocket mac is null");
                    } else {
                        FDTSocketListener socketListener = new FDTSocketListener();
                        String macAddress = FDTManager.macAddress;
                        FdtSocketManager.listener = socketListener;
                        FdtWebSocketClient currentClient = FdtSocketManager.client;
                        // A client that is already connected is kept, and the listener only
                        // reports status 1. The new listener has still been installed on
                        // FdtSocketManager above.
                        if (currentClient != null && currentClient.connected) {
                            socketListener.onDeviceConnected();
                            break;
                        }
                        // Any other existing client is closed and dropped first, so
                        // FdtSocketManager holds at most one client.
                        if (currentClient != null) {
                            currentClient.close();
                        }
                        FdtSocketManager.client = null;
                        // 组装wsUrl
                        String wsUrl = System.getProperty("yo.fdt.ws", "wss://fdt.devhost.example/ws") + "?target=" + macAddress;
                        MDLog.i("FDTWebSocketManager", "wsUrl:" + wsUrl);
                        URI uri;
                        try {
                            uri = new URI(wsUrl);
                        } catch (URISyntaxException e) {
                            // Rethrows the URISyntaxException out of onSuccess without wrapping
                            // it, and the client field stays null.
                            throw sneakyThrow(e);
                        }
                        FdtWebSocketClient newClient = new FdtWebSocketClient(uri);
                        FdtSocketManager.client = newClient;
                        newClient.setConnectionLostTimeout(20);
                        if (FdtSocketManager.client != null) {
                            // The connection listener is attached before connect so that the
                            // earliest callbacks reach it.
                            FdtSocketManager.client.listener = new ConnectionListener();
                        }
                        MDLog.i("FDTManager", "connectWebSocket connect");
                        if (FdtSocketManager.client != null) {
                            FdtSocketManager.client.connect();
                        }
                    }
                    break;
                case "log":
                    MDLog.i("FDTManager", "FDTManager openMKLogSendFDT");
                    // The forwarder is created only if none exists, so a reconnect keeps the
                    // existing one. disconnect sets it to null, so the next connect creates a
                    // fresh forwarder.
                    if (FDTHooks.logListener == null) {
                        FDTHooks.logListener = new LogForwarder();
                    }
                    FDTHooks.logEnabled = true;
                    break;
                case "DNS":
                    // Uses the IP stored in FDTManager.dnsIp, which disconnect resets. The same
                    // host is mapped in both the user-agent helper and MockDns.
                    String ip = FDTManager.dnsIp;
                    MDLog.i("FDTManager", "FDTManager openDebugDNS ip:" + ip);
                    UserAgentHelper.debugHelper.bindHost("local.m.webhost.example", ip);
                    MockDns.addHost("local.m.webhost.example", ip);
                    FDTManager.dnsDebugEnabled = true;
                    break;
                case "androidDebug":
                    MDLog.i("FDTManager", "FDTManager openWebViewDebug");
                    break;
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Map<Object, List<BackgroundTaskRunner.BackgroundTask>> backgroundTasks = BackgroundTaskRunner.backgroundTasks;
        StringBuilder builder = new StringBuilder("sendInfoToFDT 发送token凭证失败:");
        builder.append(e != null ? e.getMessage() : null);
        MDLog.i("FDTManager", builder.toString());
        // An FDTException message is reported as is, with String.valueOf turning null into "null".
        // Any other error gets a prefix, and a null error produces the text "null".
        if (e instanceof FDTException) {
            if (FDTManager.statusListener != null) {
                FDTManager.statusListener.onStatus(2, String.valueOf(e.getMessage()));
            }
        } else if (FDTManager.statusListener != null) {
            FDTManager.StatusListener listener = FDTManager.statusListener;
            StringBuilder failureBuilder = new StringBuilder("校验token凭证失败:");
            failureBuilder.append(e != null ? e.getMessage() : null);
            listener.onStatus(2, failureBuilder.toString());
        }
    }

    // 不经包装地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
