/*
 * Handles the FDT WebSocket lifecycle and incoming messages. On connect it reports status 0,
 * announces the device with a deviceAdded message and copies the configured debug-source mode,
 * clearing stored sources when that mode is 0. On disconnect it clears the sources and resets
 * FDTManager. Incoming data is dispatched by type: a device removal disconnects, an inject request
 * records the page uuid and sends the script, and an mwcDebug event enables or disables a per-bid
 * Web container debug source and tells the user by toast.
 */
package app.fdt;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.google.gson.Gson;

import talvetra.com.mklibrary.core.fdt.BaseData;
import talvetra.com.mklibrary.core.fdt.FDTEventData;
import talvetra.com.mklibrary.core.fdt.InjectScriptData;
import talvetra.com.mklibrary.core.fdt.RemoveDeviceData;
import talvetra.com.mklibrary.core.fdt.SocketProtocol;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import lib.core.mwc.DebugSourceStore;

/**
 * FDT WebSocket 事件回调
 */
public final class FDTSocketListener implements FdtSocketManager.FdtListener {

    @Override
    public void onConnect() {
        if (FDTManager.statusListener != null) {
            FDTManager.statusListener.onStatus(0, "服务连接成功");
        }
        FdtSocketManager socketManager = FdtSocketManager.INSTANCE;
        SocketProtocol protocol = new SocketProtocol();
        protocol.setType("deviceAdded");
        protocol.setData(socketManager.createDeviceData());
        socketManager.sendProtocol(protocol);
        // The mode is recopied on each connect.
        DebugSourceStore.mode = DebugSourceStore.configuredMode;
        if (DebugSourceStore.mode == 0) {
            Map<String, String> map = DebugSourceStore.sources;
            map.clear();
        }
    }

    @Override
    public void onDisconnect() {
        // Sources are cleared here as well as in FDTManager.disconnect's reset, so no debug source
        // survives a dropped socket.
        DebugSourceStore.mode = 0;
        Map<String, String> map = DebugSourceStore.sources;
        map.clear();
        FDTManager.instance.disconnect();
    }

    /**
     * Not part of FdtListener. onSuccess calls it when a connected client already exists, and it
     * reports status 1.
     */
    public void onDeviceConnected() {
        if (FDTManager.statusListener != null) {
            FDTManager.statusListener.onStatus(1, "设备已连接");
        }
    }

    @Override
    public void onEvent(final BaseData data) {
        if (data instanceof RemoveDeviceData) {
            // A device removal from the server triggers the same full reset as a dropped socket.
            FDTManager.instance.disconnect();
        } else if (data instanceof InjectScriptData) {
            String pageUuid = ((InjectScriptData) data).getUuid();
            if (pageUuid != null) {
                // Recorded so that later opens of the same page re-inject. It is added even if
                // already present.
                FDTManager.injectedUuids.add(pageUuid);
                FDTManager.instance.sendInjectScript(pageUuid);
            }
        } else if (data instanceof FDTEventData) {
            String eventName = ((FDTEventData) data).getEvent();
            // Only the event named mwcDebug is handled; any other name is just logged as
            // unsupported.
            if (eventName != null && eventName.hashCode() == 2126713306 && eventName.equals("mwcDebug")) {
                MDLog.d("FDTManager", "mwc debug info: " + new Gson().toJson((FDTEventData) data));
                // The bid must be non-empty and not "0"; otherwise a bid error toast is shown.
                if (!TextUtils.isEmpty(((FDTEventData) data).getBid()) && !Intrinsics.areEqual("0", ((FDTEventData) data).getBid())) {
                    // Status "1" enables debugging; any other status, including null, disables it.
                    if (Intrinsics.areEqual("1", ((FDTEventData) data).getStatus())) {
                        if (TextUtils.isEmpty(((FDTEventData) data).getSource())) {
                            FDTManager.instance.showWebDebugMessage("无效的Web容器调试参数,请检查FDT调试项(source)");
                        } else {
                            // The previous source is read before the put to tell a first enable
                            // from an update. With no previous source and a successful put, the
                            // toast says enabled; with a previous source it says updated; an
                            // invalid bid says setting failed.
                            String previousSource = DebugSourceStore.getSource(((FDTEventData) data).getBid());
                            String bid = ((FDTEventData) data).getBid();
                            String source = ((FDTEventData) data).getSource();
                            boolean sourceSet = false;
                            if (!DebugSourceStore.isInvalid(bid) && !TextUtils.isEmpty(source)) {
                                Map<String, String> sources = DebugSourceStore.sources;
                                sources.put(bid, source);
                                sourceSet = true;
                            }
                            FDTManager.webDebugActive = sourceSet;
                            StringBuilder message = new StringBuilder(FDTManager.webDebugActive && TextUtils.isEmpty(previousSource) ? "Web容器调试已开启" : (FDTManager.webDebugActive ? "Web容器调试代码已更新" : "Web容器调试信息设置失败"));
                            message.append("(");
                            message.append(((FDTEventData) data).getBid());
                            message.append(")");
                            FDTManager.instance.showWebDebugMessage(message.toString());
                        }
                    } else {
                        String bid = ((FDTEventData) data).getBid();
                        // The source is removed only for a valid bid. The closed toast appears
                        // only if the flag was true, and the flag is then cleared in every case.
                        if (!DebugSourceStore.isInvalid(bid)) {
                            Map<String, String> sources = DebugSourceStore.sources;
                            sources.remove(bid);
                        }
                        if (FDTManager.webDebugActive) {
                            FDTManager.instance.showWebDebugMessage(new StringBuilder("Web容器调试已关闭(").append(((FDTEventData) data).getBid()).append(')').toString());
                        }
                        FDTManager.webDebugActive = false;
                    }
                } else {
                    FDTManager.instance.showWebDebugMessage("无效的Web容器调试参数,请检查FDT调试项(bid)");
                }
            } else {
                MDLog.d("FDTManager", "unsupported mwc debug event: " + ((FDTEventData) data).getEvent());
            }
        }
    }
}
